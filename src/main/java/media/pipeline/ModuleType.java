/*
 * Lists pipeline module kinds, each with a level shared by its tier: writer 1, encoders 2, video
 * capturers 3, audio capturers 4.
 */
package media.pipeline;

public enum ModuleType {
    MEDIA_WRITER(1),
    VIDEO_ENCODER(2), AUDIO_ENCODER(2),
    VIDEO_CAMERA_CAPTURER(3), VIDEO_SCREEN_CAPTURER(3), VIDEO_FILE_CAPTURER(3),
    AUDIO_MIC_CAPTURER(4), AUDIO_PLAYBACK_CAPTURER(4);

    public final int level;

    ModuleType(int level) {
        this.level = level;
    }

    public static ModuleType[] allModules() {
        // Builds a new array in declaration order on each call, so callers may change it freely.
        return new ModuleType[]{MEDIA_WRITER,
                VIDEO_ENCODER, AUDIO_ENCODER,
                VIDEO_CAMERA_CAPTURER, VIDEO_SCREEN_CAPTURER, VIDEO_FILE_CAPTURER,
                AUDIO_MIC_CAPTURER, AUDIO_PLAYBACK_CAPTURER};
    }

    public int getPriority() {
        return level;
    }
}
