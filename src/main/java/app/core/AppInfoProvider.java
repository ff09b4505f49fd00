package app.core;

import android.content.Context;

import service.AppInfo;
import config.MultiProcessChecker;
import app.util.PrefsStore;
import app.util.ResourceUtil;

import com.karumi.dexter.R;
import com.melmevan.screenrecorder.TheApplication;

import kotlin.jvm.internal.Intrinsics;

public final class AppInfoProvider implements AppInfo {
    @Override
    public String getAppDirName() {
        return "KKRecorder";
    }

    @Override
    public String getAppName() {
        String appName = ResourceUtil.getString(R.string.app_name);
        Intrinsics.checkNotNullExpressionValue(appName, "getString(R.string.app_name)");
        return appName;
    }

    @Override
    public int getAppVersionCode() {
        return 17;
    }

    @Override
    public String getAppVersionName() {
        return "1.3.3";
    }

    @Override
    public Context getApplicationContext() {
        return TheApplication.companion.getAppContext();
    }

    @Override
    public String[] getDevEmail() {
        return new String[]{"dev@mail.example"};
    }

    @Override
    public String getPackageName() {
        return "com.melmevan.screenrecorder";
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    /**
     * Logging is on in debug mode or when the stored flag cs_k_d is set; both default to off.
     */
    @Override
    public boolean isLogEnable() {
        if (!isDebugMode() && !PrefsStore.getBoolean("cs_k_d", false)) {
            return false;
        }
        return true;
    }

    /**
     * Loyal means more than five on either counter; exactly five does not count.
     */
    public boolean isLoyalUser() {
        return PrefsStore.getInt("cs_s_cnt", 0) > 5 || PrefsStore.getInt("cs_c_cnt", 0) > 5;
    }

    @Override
    public boolean isNewUser() {
        // A missing counter reads as 0, so a user counts as new until cs_c_cnt is first raised.
        return PrefsStore.getInt("cs_c_cnt", 0) == 0;
    }

    @Override
    public boolean isProVersion() {
        return PrefsStore.getBoolean("cs_is_p_u", false);
    }

    @Override
    public boolean supportMultiProcess() {
        return MultiProcessChecker.isSupported(this);
    }
}
