/*
 * Shares one MediaProjection among several users by reference count. acquire retains and returns
 * the wrapper, and each user gives its reference back through the wrapper's stop. When the count
 * returns to zero, the wrapper's callback runs dispose, which stops the projection and clears
 * wrapper, so later acquire calls return null. dispose can also be called directly to stop the
 * projection whatever the count.
 */
package capture;

import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.os.Handler;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;

import java.util.concurrent.atomic.AtomicInteger;

public class MediaProjectionProvider {
    public RefCountedProjection wrapper;

    public MediaProjectionProvider(MediaProjection mediaProjection) {
        // The release callback points back at this provider, so the last release triggers dispose.
        wrapper = new RefCountedProjection(mediaProjection, () -> MediaProjectionProvider.this.dispose());
    }

    public MediaProjectionWrapper acquire() {
        // Shares the lock with dispose, so acquire never returns a wrapper after dispose has
        // stopped its projection.
        synchronized (this) {
            if (wrapper == null) {
                return null;
            }
            wrapper.retain();
            return wrapper;
        }
    }

    public final void dispose() {
        Logging.log("MediaProjectionProvider", "dispose mediaProjection: " + wrapper);
        synchronized (this) {
            if (wrapper != null) {
                // Stops the projection regardless of outstanding references.
                RefCountedProjection.forceStop(wrapper);
                wrapper = null;
            }
        }
    }

    public static class RefCountedProjection implements MediaProjectionWrapper {
        /**
         * Starts at zero, so the first acquire takes it to one; two acquires then two stops go 1,
         * 2, 1, 0, and the last stop runs onReleased.
         */
        public final AtomicInteger refCount;

        public final MediaProjection projection;

        public final Runnable onReleased;

        public RefCountedProjection(MediaProjection mediaProjection, Runnable runnable) {
            this.refCount = new AtomicInteger();
            this.projection = mediaProjection;
            this.onReleased = runnable;
        }

        public static void forceStop(RefCountedProjection refCountedProjection) {
            refCountedProjection.stopProjection();
        }

        @Override
        public MediaProjection getProjection() {
            return projection;
        }

        @Override
        public void registerCallback(MediaProjection.Callback callback, Handler handler) {
            projection.registerCallback(callback, handler);
        }

        @Override
        public void unregisterCallback(MediaProjection.Callback callback) {
            projection.unregisterCallback(callback);
        }


        @Override
        public VirtualDisplay createVirtualDisplay(
                String name, int width, int height, int dpi, int flags, Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            return projection.createVirtualDisplay(name, width, height, dpi, flags, surface, callback, handler);
        }

        public final void stopProjection() {
            projection.stop();
        }

        public void release() {
            final int refCountValue = refCount.decrementAndGet();
            // The decrement has already happened when this throws, so the count stays negative;
            // for example, a stop at zero leaves -1.
            if (refCountValue < 0) {
                throw new IllegalStateException("release() called on an object with refcount < 1");
            } else if (refCountValue == 0 && onReleased != null) {
                onReleased.run();
            }
        }

        public void retain() {
            final int refCountValue = refCount.incrementAndGet();
            // Fails only when the count was already negative, for example -1 becoming 0 after an
            // excess release.
            if (refCountValue < 1) {
                throw new IllegalStateException("retain() called on an object with refcount < 1");
            }
        }

        @Override
        public void stop() {
            // Stopping a wrapper gives up one reference; the projection itself stops only through
            // stopProjection.
            release();
        }

        @Override
        public String toString() {
            return "MediaProjectionWrapperImpl@" + System.identityHashCode(this);
        }
    }
}
