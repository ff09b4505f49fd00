package app.core;

import kotlin.collections.ArraysKt;
import features.FeatureGate;
import features.ResolutionOptions;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import screenrecord.AudioSource;
import screenrecord.RecordController;
import screenrecord.RecordEngine;
import app.util.PrefsStore;

/**
 * Recording options kept in PrefsStore. Enum settings are stored by ordinal or by name, so
 * reordering or renaming constants changes how saved values read back.
 */
public final class RecordSettings implements RecordController {
    @Deprecated
    public static final String KEY_AUDIO_NOISE_REDUCTION = "rc_c_a_ns_rdct";
    @Deprecated
    public static final String KEY_AUDIO_SOURCE = "rc_c_a_src";
    @Deprecated
    public static final String KEY_AUDIO_SOURCE_VOLUME = "rc_c_a_src_vol";
    @Deprecated
    public static final String KEY_COUNTDOWN = "rc_c_cd";
    @Deprecated
    public static final String KEY_HIDE_BUBBLE = "rc_c_h_b_w_r";
    @Deprecated
    public static final String KEY_KEEP_RECORD_SCREEN_OFF = "rc_c_kp_rd";
    @Deprecated
    public static final String KEY_RECORD_AUDIO = "rc_c_e_a";
    @Deprecated
    public static final String KEY_RECORD_ENGINE = "rc_c_engine";
    @Deprecated
    public static final String KEY_SHAKE_TO_STOP = "rc_c_shk_st";
    @Deprecated
    public static final String KEY_VIDEO_FPS = "rc_c_f";
    @Deprecated
    public static final String KEY_VIDEO_ORIENTATION = "rc_c_ot";
    @Deprecated
    public static final String KEY_VIDEO_QUALITY = "rc_c_qy";
    @Deprecated
    public static final String KEY_VIDEO_RESOLUTION = "rc_c_rs";
    private static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    @Override
    public AudioSource getAudioSource() {
        AudioSource[] aValues = AudioSource.values();
        // The default follows the record-audio switch: Mic when on, Mute when off.
        int i = PrefsStore.getInt(KEY_AUDIO_SOURCE, isRecordAudio() ? AudioSource.Mic.ordinal() : AudioSource.Mute.ordinal());
        // An out-of-range ordinal, such as -1 or values().length, falls back to Mute instead of
        // throwing.
        return (i < 0 || i > ArraysKt.getLastIndex(aValues)) ? AudioSource.Mute : aValues[i];
    }

    @Override
    public float getAudioSourceVolume(AudioSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Each source has its own volume, keyed by its string form after an underscore; the
        // default is 1.0.
        return PrefsStore.getFloat(KEY_AUDIO_SOURCE_VOLUME + "_" + source, 1.0f);
    }

    @Override
    public int getCountdown() {
        return PrefsStore.getInt(KEY_COUNTDOWN, 3);
    }

    @Override
    public RecordEngine getRecordEngine() {
        String string = PrefsStore.getString(KEY_RECORD_ENGINE, "");
        // A missing or empty value picks by feature gate: VideoCRE if enabled, otherwise System.
        if (string == null || string.length() == 0) {
            return FeatureGate.isVideoCreEnabled() ? RecordEngine.VideoCRE : RecordEngine.System;
        }
        Intrinsics.checkNotNullExpressionValue(string, "engine");
        // valueOf throws IllegalArgumentException if the stored name no longer matches a constant.
        return RecordEngine.valueOf(string);
    }

    @Override
    public int getVideoFps() {
        return PrefsStore.getInt(KEY_VIDEO_FPS, 0);
    }

    @Override
    public int getVideoOrientation() {
        return PrefsStore.getInt(KEY_VIDEO_ORIENTATION, 0);
    }

    @Override
    public int getVideoQuality() {
        return PrefsStore.getInt(KEY_VIDEO_QUALITY, 0);
    }

    @Override
    public int getVideoResolution() {
        // The default is the first ResolutionOptions entry; get(0) throws if that list is empty.
        return PrefsStore.getInt(KEY_VIDEO_RESOLUTION, ResolutionOptions.getResolutions().get(0).intValue());
    }

    @Override
    public boolean isAudioNoiseReduction() {
        return PrefsStore.getBoolean(KEY_AUDIO_NOISE_REDUCTION, false);
    }

    @Override
    public boolean isDryRecord() {
        return false;
    }

    @Override
    public boolean isHideBubbleWhenRecord() {
        return PrefsStore.getBoolean(KEY_HIDE_BUBBLE, false);
    }

    @Override
    public boolean isKeepRecordWhenScreenOff() {
        return PrefsStore.getBoolean(KEY_KEEP_RECORD_SCREEN_OFF, false);
    }

    @Override
    public boolean isRecordAudio() {
        return PrefsStore.getBoolean(KEY_RECORD_AUDIO, false);
    }

    @Override
    public boolean isShakeToStopRecord() {
        return PrefsStore.getBoolean(KEY_SHAKE_TO_STOP, false);
    }

    @Override
    public void setAudioNoiseReduction(boolean enable) {
        PrefsStore.putBoolean(KEY_AUDIO_NOISE_REDUCTION, enable);
    }

    @Override
    public void setAudioSource(AudioSource source) {
        Intrinsics.checkNotNullParameter(source, "source");
        // Stores the ordinal, which getAudioSource reads back by index, so AudioSource order must
        // stay fixed.
        PrefsStore.putInt(KEY_AUDIO_SOURCE, source.ordinal());
    }

    @Override
    public void setAudioSourceVolume(AudioSource source, float value) {
        Intrinsics.checkNotNullParameter(source, "source");
        PrefsStore.putFloat(KEY_AUDIO_SOURCE_VOLUME + "_" + source, value);
    }

    @Override
    public void setCountdown(int countdown) {
        PrefsStore.putInt(KEY_COUNTDOWN, countdown);
    }

    @Override
    public void setHideBubbleWhenRecord(boolean enable) {
        PrefsStore.putBoolean(KEY_HIDE_BUBBLE, enable);
    }

    @Override
    public void setKeepRecordWhenScreenOff(boolean enable) {
        PrefsStore.putBoolean(KEY_KEEP_RECORD_SCREEN_OFF, enable);
    }

    @Override
    public void setRecordAudio(boolean enable) {
        PrefsStore.putBoolean(KEY_RECORD_AUDIO, enable);
    }

    @Override
    public void setRecordEngine(RecordEngine recordEngine) {
        Intrinsics.checkNotNullParameter(recordEngine, "recordEngine");
        // Stores the constant name, which getRecordEngine reads back with valueOf.
        PrefsStore.putString(KEY_RECORD_ENGINE, recordEngine.name());
    }

    @Override
    public void setShakeToStopRecord(boolean enable) {
        PrefsStore.putBoolean(KEY_SHAKE_TO_STOP, enable);
    }

    @Override
    public void setVideoFps(int fps) {
        PrefsStore.putInt(KEY_VIDEO_FPS, fps);
    }

    @Override
    public void setVideoOrientation(int orientation) {
        PrefsStore.putInt(KEY_VIDEO_ORIENTATION, orientation);
    }

    @Override
    public void setVideoQuality(int quality) {
        PrefsStore.putInt(KEY_VIDEO_QUALITY, quality);
    }

    @Override
    public void setVideoResolution(int size) {
        PrefsStore.putInt(KEY_VIDEO_RESOLUTION, size);
    }
}
