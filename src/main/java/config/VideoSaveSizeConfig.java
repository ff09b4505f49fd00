/*
 * Stores the chosen video save size as an int preference under one fixed key. A later call
 * overwrites it.
 */
package config;

import app.util.PrefsStore;

/**
 * SaveSizeConfig kept in the app's preferences.
 */
public final class VideoSaveSizeConfig implements SaveSizeConfig {
    public static final String KEY_VIDEO_SAVE_SIZE = "ve_vss";

    @Override
    public void setVideoSaveSize(int saveSize) {
        PrefsStore.putInt(KEY_VIDEO_SAVE_SIZE, saveSize);
    }
}
