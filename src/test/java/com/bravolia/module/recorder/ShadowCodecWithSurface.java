package com.bravolia.module.recorder;

import android.media.MediaCodec;
import android.view.Surface;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaCodec;

import java.lang.reflect.Constructor;

/**
 * Robolectric's MediaCodec shadow, plus the persistent input surface the device's codec gives
 * (a native call the shadow leaves out). No picture reaches it: nothing draws under Robolectric.
 */
@Implements(MediaCodec.class)
public class ShadowCodecWithSurface extends ShadowMediaCodec {
    @Implementation
    protected static Surface createPersistentInputSurface() throws Exception {
        Constructor<?> constructor = Class.forName("android.media.MediaCodec$PersistentSurface").getDeclaredConstructor();
        constructor.setAccessible(true);
        return (Surface) constructor.newInstance();
    }
}
