/*
 * Wraps a MediaCodec persistent input surface together with the Handler whose thread created it,
 * and exposes both as a VideoInput. create() starts a dedicated HandlerThread and builds the
 * surface on it, returning null if creation fails. dispose() ends that thread's looper.
 */
package media.pipeline;

import android.media.MediaCodec;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;

import app.util.HandlerUtils;

import input.InputCallback;

public class CodecInputSurface implements VideoInput {

    public final Handler handler;
    public final Surface surface;

    @Override
    public Handler getHandler() {
        return handler;
    }

    public CodecInputSurface(Handler handler, Surface surface) {
        this.handler = handler;
        this.surface = surface;
    }

    public static CodecInputSurface create(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        final Handler handler = new Handler(thread.getLooper());
        // Surface creation runs on the new thread, and the result, possibly null, is what
        // invokeOnHandler hands back.
        return HandlerUtils.invokeOnHandler(handler, () -> {
            return createPersistentSurface(handler, name);
        });
    }

    public static CodecInputSurface createPersistentSurface(Handler handler, String name) {
        try {
            return new CodecInputSurface(handler,
                    MediaCodec.createPersistentInputSurface());
        } catch (RuntimeException e) {
            Logging.d("CodecInputSurfaceHelper", name + " create failure", e);
            return null;
        }
    }

    @Override
    public Surface getSurface(boolean b) {
        return surface;
    }

    @Override
    public void setSize(int width, int height) {

    }

    @Override
    public void setCallback(InputCallback callback) {

    }

    @Override
    public void prepare() {

    }

    @Override
    public void dispose() {
        Logging.info("CodecInputSurfaceHelper", "dispose()");
        handler.getLooper().quit();
    }
}
