package app.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

import app.lifecycle.AppMonitor;
import service.AppInfo;
import ui.annotation.ServiceLocator;

/**
 * Facts about the running app, read from the registered AppInfo and the system.
 */
public final class AppProcess {

    private static AppInfo appInfo() {
        return ServiceLocator.get(AppInfo.class);
    }

    public static String getAppName() {
        return appInfo().getAppName();
    }

    public static String current() {
        return getAppName();
    }

    public static String getPackageName() {
        return appInfo().getPackageName();
    }

    public static String getVersionName() {
        return appInfo().getAppVersionName();
    }

    public static int getVersionCode() {
        return appInfo().getAppVersionCode();
    }

    public static boolean isDebug() {
        return appInfo().isDebugMode();
    }

    public static boolean isDebugBuild() {
        return isDebug();
    }

    public static boolean isTestDevice() {
        return isDebug();
    }

    public static boolean isProUser() {
        return appInfo().isProVersion();
    }

    public static boolean isVip() {
        return isProUser();
    }

    public static boolean isAdFree() {
        return isProUser();
    }

    /** True until the user is counted as returning (AppInfo.isNewUser). */
    public static boolean isFirstStart() {
        return appInfo().isNewUser();
    }

    public static boolean isMainProcess() {
        return ProcessUtil.isMainProcess();
    }

    /** Consent is asked for unless remote config says otherwise. */
    public static boolean defaultRequireConsent() {
        return true;
    }

    /** Both record engines ship with the app, so the user may pick one. */
    public static boolean isVideoEngineSelectable() {
        return true;
    }

    /** A full-screen ad is up when the foreground activity is the ad network's. */
    public static boolean isAdShowing() {
        Activity top = ServiceLocator.get(AppMonitor.class).getForegroundTopActivity();
        return top != null && "com.google.android.gms.ads.AdActivity".equals(top.getClass().getName());
    }

    public static boolean isLowEnd() {
        ActivityManager manager = (ActivityManager) appInfo().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        return manager != null && manager.isLowRamDevice();
    }

    public static boolean isPackageInstalled(String packageName) {
        try {
            appInfo().getApplicationContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String userAgent() {
        return getAppName() + "/" + getVersionName() + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }

    /** The app's folder in external storage, used as save path below API 30. */
    public static String getDefaultSavePath() {
        return new File(Environment.getExternalStorageDirectory(), appInfo().getAppDirName()).getAbsolutePath();
    }

    /** The app's folder inside a public external directory such as Movies or Pictures. */
    public static String getExtDirPath(String environmentDir) {
        return new File(Environment.getExternalStoragePublicDirectory(environmentDir), appInfo().getAppDirName()).getAbsolutePath();
    }
}
