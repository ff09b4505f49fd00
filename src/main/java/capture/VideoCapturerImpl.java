/*
 * Screen capture module for the media pipeline: initialize stores the settings, input and observer
 * and takes a projection from the provider; start creates a virtual display that renders straight
 * into the input's surface; setMuted detaches or reattaches that surface; dispose releases it all.
 * Calls must go initialize, then start, because start needs the projection and settings that
 * initialize sets. After dispose, initialize, start and setMuted return ERROR, and a repeated
 * dispose returns OK.
 */
package capture;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;

import media.pipeline.ModuleResult;
import media.pipeline.ModuleType;
import media.pipeline.VideoInput;

/**
 * Screen capturer (WebRTC ScreenCapturerAndroid): a VirtualDisplay of the shared MediaProjection
 * draws straight into the video input's surface, so no frame passes through the observer. Muting
 * takes the surface off the display.
 */
public class VideoCapturerImpl implements VideoCapturer {

    /**
     * Identity hash makes the tag differ per instance, so log lines from several capturers can be
     * told apart.
     */
    public final String tag = "VideoCapturerAndroid@" + System.identityHashCode(this);

    public final Context context;
    public final MediaProjectionProvider projectionProvider;
    public final MediaProjection.Callback projectionCallback;

    public VideoSettings settings;
    public VideoInput videoInput;
    public CapturerObserver observer;
    public MediaProjectionWrapper projection;
    public VirtualDisplay virtualDisplay;
    public Surface surface;
    public boolean disposed;

    public VideoCapturerImpl(Context context, MediaProjectionProvider projectionProvider, MediaProjection.Callback projectionCallback) {
        this.context = context;
        this.projectionProvider = projectionProvider;
        this.projectionCallback = projectionCallback;
    }

    @Override
    public ModuleResult initialize(Context context, VideoSettings videoSettings, VideoInput videoInput, CapturerObserver capturerObserver) {
        // Fails before storing anything when already disposed or any of these arguments is null.
        if (disposed || videoSettings == null || videoInput == null || capturerObserver == null) {
            return ModuleResult.ERROR;
        }
        Logging.log(tag, "initialize " + videoSettings.width + "x" + videoSettings.height + ", dpi " + videoSettings.density);
        this.settings = videoSettings;
        this.videoInput = videoInput;
        this.observer = capturerObserver;
        this.projection = projectionProvider.acquire();
        // Settings, input and observer are already stored here, but with a null projection start
        // will also return ERROR.
        if (projection == null) {
            return ModuleResult.ERROR;
        }
        // Projection callbacks are delivered on the video input's handler thread.
        projection.registerCallback(projectionCallback, videoInput.getHandler());
        videoInput.setSize(videoSettings.width, videoSettings.height);
        videoInput.prepare();
        return ModuleResult.OK;
    }

    @Override
    public ModuleResult start() {
        if (disposed || projection == null) {
            return ModuleResult.ERROR;
        }
        // A repeated start while the display exists returns OK without creating a second display.
        if (virtualDisplay != null) {
            return ModuleResult.OK;
        }
        surface = videoInput.getSurface(true);
        if (surface == null) {
            return ModuleResult.ERROR;
        }
        Logging.log(tag, "start");
        // Width, height and density come from the settings kept at initialize; the input was sized
        // to the same width and height there, so the display fills the surface.
        virtualDisplay = projection.createVirtualDisplay("ScreenCapture", settings.width, settings.height, settings.density,
                DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC | DisplayManager.VIRTUAL_DISPLAY_FLAG_PRESENTATION,
                surface, null, videoInput.getHandler());
        if (virtualDisplay == null) {
            return ModuleResult.ERROR;
        }
        // The observer is enabled only once the display exists, so a failed start leaves it
        // untouched.
        observer.setEnabled(true);
        return ModuleResult.OK;
    }

    @Override
    public ModuleResult setMuted(boolean mute) {
        if (disposed) {
            return ModuleResult.ERROR;
        }
        Logging.log(tag, "setMuted " + mute);
        if (virtualDisplay != null) {
            // A null surface keeps the display but stops it drawing; unmuting reattaches the
            // surface kept by start. Before start there is no display, so this only logs and
            // returns OK.
            virtualDisplay.setSurface(mute ? null : surface);
        }
        return ModuleResult.OK;
    }

    @Override
    public ModuleResult dispose() {
        if (disposed) {
            return ModuleResult.OK;
        }
        Logging.log(tag, "dispose");
        // Flag is set first, so any later call returns at once instead of releasing twice.
        disposed = true;
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (projection != null) {
            projection.unregisterCallback(projectionCallback);
            // Gives back this capturer's reference; the last one stops the projection.
            projection.stop();
            projection = null;
        }
        if (observer != null) {
            observer.finish();
            observer = null;
        }
        return ModuleResult.OK;
    }

    @Override
    public ModuleType getModule() {
        return ModuleType.VIDEO_SCREEN_CAPTURER;
    }
}
