package com.melmevan.screenrecorder;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.ActivityDelegateFactory;
import app.core.AppConfigService;
import app.delegate.DelegateHost;
import app.permission.PermissionRequester;
import app.util.PrefsStore;
import config.AppConfig;
import core.ModuleListener;
import features.FeatureOptions;
import kitcore.ExtensionSpec;
import service.AppInfo;
import syvavex.KitConfig;
import syvavex.KitInitializer;

/**
 * Starts the component kit as TheApplication does, with the components ModuleRegistry names that
 * are in the build (TheApplication and ModuleRegistry wait for the photo and video editors), and
 * an AppInfo over the test application.
 */
public final class TestKit implements KitConfig {
    private final Application application;

    private TestKit(Application application) {
        this.application = application;
    }

    public static void start(Application application) {
        KitInitializer.initialized = false;
        KitInitializer.initialize(application, new TestKit(application), new FeatureOptions());
    }

    @Override
    public ExtensionSpec createExtension(List<? extends Class<? extends ModuleListener>> point,
                                         Class<? extends ModuleListener> extension, Class<? extends LifecycleOwner> detach) {
        return ExtensionFactory.newExtension(this, point, extension, detach);
    }

    @Override
    public List<ExtensionSpec> getExtensions(Context context) {
        return Collections.emptyList();
    }

    @Override
    public List<ConfigItem> getProxies(Context context) {
        return Arrays.asList(
                ExtensionFactory.toProxyItem(this, AppInfo.class, new TestAppInfo(application)),
                ExtensionFactory.toProxyItem(this, AppConfig.class, new AppConfigService()),
                ExtensionFactory.toProxyItem(this, PermissionRequester.class, new app.core.PermissionRequester()),
                ExtensionFactory.toProxyItem(this, DelegateHost.class, new ActivityDelegateFactory()));
    }

    private static final class TestAppInfo implements AppInfo {
        private final Application application;

        TestAppInfo(Application application) {
            this.application = application;
        }

        @Override public String getAppDirName() { return "KKRecorder"; }
        @Override public String getAppName() { return application.getString(R.string.app_name); }
        @Override public int getAppVersionCode() { return 17; }
        @Override public String getAppVersionName() { return "1.3.3"; }
        @Override public Context getApplicationContext() { return application; }
        @Override public String[] getDevEmail() { return new String[0]; }
        @Override public String getPackageName() { return application.getPackageName(); }
        @Override public boolean isDebugMode() { return false; }
        @Override public boolean isLogEnable() { return false; }
        @Override public boolean isNewUser() { return true; }
        @Override public boolean isProVersion() { return PrefsStore.getBoolean("cs_is_p_u", false); }
        @Override public boolean supportMultiProcess() { return false; }
    }
}
