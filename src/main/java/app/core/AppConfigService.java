/*
 * Keeps app-wide settings in PrefsStore under short fixed keys: language, theme, user identity, a
 * storage-access URI and a save path. The save location depends on the platform level. From SDK 30
 * it is a fixed external media directory; below that, the stored path is read and checked against
 * removable storage. Getters read the store on every call, so nothing is cached here. Any write of
 * the save path posts its key on the config channel, so a reset from getLegacySavePath also
 * reaches listeners when this class is the registered AppConfig.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import eventbus.EventBus;
import config.AppConfig;
import service.AppInfo;
import screenrecorder.ads.FeatureToggles;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import ui.annotation.ServiceLocator;
import app.locale.MediaType;
import kotlin.text.StringsKt;
import app.util.AppProcess;
import app.util.FeatureFlags;
import app.util.Logger;
import app.util.PrefsStore;
import app.util.StorageUtil;
import app.util.TagUtils;

import java.io.File;

public class AppConfigService implements AppConfig {
    @Deprecated
    public static final String KEY_LANGUAGE = "cf_lang";
    @Deprecated
    public static final String KEY_SAF_URI = "cf_s_u";
    @Deprecated
    public static final String KEY_SAVE_PATH = "cf_s_p";
    @Deprecated
    public static final String KEY_THEME = "cf_tm";
    @Deprecated
    public static final String KEY_USER_ID = "cf_ur_id";
    private static final Companion companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public String getLanguage() {
        return PrefsStore.getString(KEY_LANGUAGE, "");
    }

    /**
     * Reads the stored path, falling back to the default save path when none is stored. It rejects
     * a path on external SD storage while FeatureToggles disables that storage, and a path that is
     * the external SD root even when it is enabled. On rejection it clears the stored value
     * through whichever AppConfig the ServiceLocator holds and returns the default.
     */
    public final String getLegacySavePath() {
        String defaultSavePath = AppProcess.getDefaultSavePath();
        Context applicationContext = ((AppInfo) ServiceLocator.get(AppInfo.class)).getApplicationContext();
        String savePath = PrefsStore.getString(KEY_SAVE_PATH, defaultSavePath);
        File file = new File(savePath);
        boolean isOnExtSd = StorageUtil.isOnExtSd(applicationContext, file);
        // The root-directory check runs only for paths already found on external SD storage.
        boolean isExtRootDir = isOnExtSd && StorageUtil.isExtRootDir(applicationContext, file);
        if ((!FeatureToggles.isExternalSdCardEnabled() && isOnExtSd) || isExtRootDir) {
            // Whenever this branch runs, isOnExtSd is true, because isExtRootDir implies it, so
            // TRUE is logged directly.
            Logger.warn("AppConfigService", "reset save path, cause by: isOnExtSd: %s, isExtRootDir: %s", Boolean.TRUE, isExtRootDir);
            ((AppConfig) ServiceLocator.get(AppConfig.class)).setSavePath(null);
            Intrinsics.checkNotNullExpressionValue(defaultSavePath, "defaultPath");
            return defaultSavePath;
        }
        Intrinsics.checkNotNullExpressionValue(savePath, "path");
        return savePath;
    }

    public String getSafUri() {
        return PrefsStore.getString(KEY_SAF_URI, (String) null);
    }

    public String getSaveDirPrefix(String mime) {
        return "";
    }

    /**
     * When FeatureFlags reports SDK 30 or later, the location is a fixed external directory picked
     * by extension: Movies for mp4, Pictures otherwise. The stored path applies only below that.
     */
    public String getSavePath(String mime) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        if (FeatureFlags.isSdkAtLeast(30)) {
            // The comparison ignores case and is made against the extension text itself, so the
            // argument must be in the same form that MediaType.MP4.getExtension() returns; it is
            // not parsed as a MIME type.
            String extDirPath = AppProcess.getExtDirPath(StringsKt.equals(MediaType.MP4.getExtension(), mime, true) ? Environment.DIRECTORY_MOVIES : Environment.DIRECTORY_PICTURES);
            Intrinsics.checkNotNullExpressionValue(extDirPath, "getExtDirPath(if (MimeTy…nment.DIRECTORY_PICTURES)");
            return extDirPath;
        }
        return getLegacySavePath();
    }

    public String getSavePrefix(String mime) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        // Uses the same case-insensitive extension check as getSavePath; every other value, known
        // or unknown, gets the screenshot prefix.
        return StringsKt.equals(MediaType.MP4.getExtension(), mime, true) ? "record" : "screenshot";
    }

    public int getTheme() {
        // Yields -1 while no theme is stored.
        return PrefsStore.getInt(KEY_THEME, -1);
    }

    public String getUserIdentity() {
        return PrefsStore.getString(KEY_USER_ID, "");
    }

    public void setLanguage(String language) {
        PrefsStore.putString(KEY_LANGUAGE, language);
    }

    public void setSafUri(Uri uri) {
        // A null URI deletes the key instead of storing a string, so getSafUri then falls back to
        // its null default.
        if (uri == null) {
            PrefsStore.remove(KEY_SAF_URI);
        } else {
            PrefsStore.putString(KEY_SAF_URI, uri.toString());
        }
    }

    public void setSavePath(String path) {
        // Null clears the stored path, which makes getLegacySavePath fall back to the default save
        // path.
        if (path == null) {
            PrefsStore.remove(KEY_SAVE_PATH);
        } else {
            PrefsStore.putString(KEY_SAVE_PATH, path);
        }
        // Tell listeners of the config channel which key changed
        EventBus.channel(TagUtils.tagOf(AppConfig.class), String.class).post(KEY_SAVE_PATH);
    }

    public void setSavePrefix(String mime, String prefix) {
        Intrinsics.checkNotNullParameter(mime, "mime");
        Intrinsics.checkNotNullParameter(prefix, "prefix");
    }

    public void setTheme(int style) {
        PrefsStore.putInt(KEY_THEME, style);
    }

    public void setUserIdentity(String id) {
        PrefsStore.putString(KEY_USER_ID, id);
    }
}
