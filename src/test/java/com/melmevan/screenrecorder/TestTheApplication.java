package com.melmevan.screenrecorder;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

/**
 * TheApplication as the tests start it (robolectric.properties): Android creates the manifest's
 * content providers before Application.onCreate, Robolectric only after it, so the androidx.startup
 * provider that ForegroundMonitor needs is created here first. The kit's started flag is static and
 * outlives the test that set it, so each application starts the kit again.
 */
public class TestTheApplication extends TheApplication {
    @Override
    public void onCreate() {
        syvavex.KitInitializer.initialized = false;
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        super.onCreate();
    }
}
