package com.bravolia.module.recorder;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaCrypto;
import android.view.Surface;

import org.robolectric.annotation.ClassName;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowSurface;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;

/**
 * Robolectric's MediaCodec shadow, plus what the device's codec does natively and the shadow
 * leaves out: the persistent and the plain input surface of an encoder, the frame a decoder
 * delivers to its output surface's SurfaceTexture on render, and the end of stream an encoder
 * gives after signalEndOfInputStream. No picture passes: nothing draws under Robolectric, so
 * an encoder fed through its surface puts out only its format and the end of stream.
 */
@Implements(MediaCodec.class)
public class ShadowCodecWithSurface extends ShadowMediaCodec {
    private Surface output;

    @Implementation
    protected static Surface createPersistentInputSurface() throws Exception {
        Constructor<?> constructor = Class.forName("android.media.MediaCodec$PersistentSurface").getDeclaredConstructor();
        constructor.setAccessible(true);
        return (Surface) constructor.newInstance();
    }

    @Implementation
    protected Surface createInputSurface() {
        return new Surface();
    }

    @Implementation
    protected void native_configure(String[] keys, Object[] values, Surface surface, MediaCrypto crypto,
                                    @ClassName("android.os.IHwBinder") Object descramblerBinder, int flags) {
        output = surface;
        super.native_configure(keys, values, surface, crypto, descramblerBinder, flags);
    }

    @Implementation
    protected void releaseOutputBuffer(int index, boolean render) {
        super.releaseOutputBuffer(index, render);
        if (render && output != null) {
            SurfaceTexture texture = ((ShadowSurface) Shadow.extract(output)).getSurfaceTexture();
            ReflectionHelpers.callStaticMethod(SurfaceTexture.class, "postEventFromNative",
                    ClassParameter.from(WeakReference.class, new WeakReference<>(texture)));
        }
    }

    @Implementation
    protected void signalEndOfInputStream() {
        int index = native_dequeueInputBuffer(-1);
        native_queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
    }
}
