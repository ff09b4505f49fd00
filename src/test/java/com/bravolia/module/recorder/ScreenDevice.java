/*
 * Plays the device in recorder tests. It hands out a screen-capture consent result whose
 * projection token is a dynamic proxy, and it registers H.264 and AAC pass-through encoders with
 * Robolectric's codec list and codec shadow. It also feeds the shadow microphone a tone. Each
 * consentResult call makes a fresh token and resets stopped, which turns true when the app calls
 * stop on that token.
 */
package com.bravolia.module.recorder;

import android.content.Intent;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.IMediaProjection;
import android.media.projection.IMediaProjectionCallback;
import android.os.Binder;
import android.os.Bundle;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

/**
 * The device side of a recording, which the tests play: the screen-capture consent's result (a
 * MediaProjection token the framework's MediaProjection runs on) and the platform's H.264 and AAC
 * encoders (Robolectric's MediaCodec shadow, which passes input through).
 */
public final class ScreenDevice {
    /** Set when the app stops the projection. */
    public static boolean stopped;

    public static Intent consentResult() {
        stopped = false;
        // A one-slot array lets the proxy's lambda keep the callback the projection hands it;
        // start and registerCallback both overwrite it, so only the latest callback hears of a
        // stop.
        final IMediaProjectionCallback[] callback = new IMediaProjectionCallback[1];
        Binder binder = new Binder();
        IMediaProjection token = (IMediaProjection) Proxy.newProxyInstance(IMediaProjection.class.getClassLoader(),
                new Class<?>[]{IMediaProjection.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "asBinder":
                            return binder;
                        case "start":
                        case "registerCallback":
                            callback[0] = (IMediaProjectionCallback) args[0];
                            return null;
                        case "stop":
                            stopped = true;
                            if (callback[0] != null) {
                                callback[0].onStop();
                            }
                            return null;
                        case "applyVirtualDisplayFlags":
                            return args[0];
                        default:
                            Class<?> type = method.getReturnType();
                            // Any other call succeeds: boolean methods answer true, int methods 0
                            // and the rest null.
                            return type == boolean.class ? Boolean.TRUE : type == int.class ? 0 : null;
                    }
                });
        // Attaching the proxy as the binder's local interface makes the framework's asInterface
        // lookup return the token itself rather than a remote stub.
        binder.attachInterface(token, "android.media.projection.IMediaProjection");
        Bundle extras = new Bundle();
        // The binder travels under the projection extra key, where the projection manager looks
        // for the token in a consent result.
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", binder);
        return new Intent().putExtras(extras);
    }

    public static void installEncoders() {
        // Resetting first drops codecs an earlier test registered, so lookups find only these two
        // encoders.
        ShadowMediaCodecList.reset();
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.google.h264.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(true)
                        .setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{profile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh)})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface})
                        .build()).build());
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("OMX.google.aac.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, 44100, 1))
                        .setIsEncoder(true).build()).build());
        // clearCodecs likewise empties the shadow's encoder configs before each encoder name gets
        // a pass-through codec with 4096-byte input and output buffers.
        ShadowMediaCodec.clearCodecs();
        // The encoders copy their input through; an AAC input holds 10 ms of 44.1 kHz PCM.
        ShadowMediaCodec.addEncoder("OMX.google.aac.encoder", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
        ShadowMediaCodec.addEncoder("OMX.google.h264.encoder", new ShadowMediaCodec.CodecConfig(4096, 4096, (in, out) -> out.put(in)));
    }

    /** The microphone hears a tone; each read waits as long as the samples last. */
    public static void soundAtMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            short phase;

            @Override
            public int readInDirectBuffer(ByteBuffer buffer, int size, boolean blocking) {
                // Whole 16-bit samples go in at absolute offsets, so the buffer's position does
                // not move and an odd last byte stays unwritten; each sample ramps from 0 to 29700
                // in steps of 300, repeating every 100 samples.
                for (int i = 0; i + 1 < size; i += 2) {
                    buffer.putShort(i, (short) (phase++ % 100 * 300));
                }
                try {
                    // 88 bytes is about a millisecond of 16-bit samples at 44.1 kHz, so a
                    // 4096-byte read sleeps 46 ms.
                    Thread.sleep(size / 88);
                } catch (InterruptedException e) {
                    // An interrupted read reports that no bytes were read.
                    return 0;
                }
                return size;
            }
        });
    }

    /**
     * Every profile built here carries AVC level 4.1.
     */
    private static MediaCodecInfo.CodecProfileLevel profile(int profile) {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = profile;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel41;
        return level;
    }
}
