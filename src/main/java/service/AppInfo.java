/*
 * An interface, registered as a FeatureComponent, that gives the app's name, directory name,
 * version, package, context and developer email, along with flags for debug mode, logging, new
 * user, pro version and multi-process support.
 */
package service;

import android.content.Context;

import ui.annotation.FeatureComponent;

/**
 * The app's identity and user state, implemented by app.core.AppInfoProvider.
 */
public interface AppInfo extends FeatureComponent {
    String getAppDirName();

    String getAppName();

    int getAppVersionCode();

    String getAppVersionName();

    Context getApplicationContext();

    String[] getDevEmail();

    String getPackageName();

    boolean isDebugMode();

    boolean isLogEnable();

    boolean isNewUser();

    boolean isProVersion();

    boolean supportMultiProcess();
}
