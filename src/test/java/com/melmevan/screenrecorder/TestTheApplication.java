package com.melmevan.screenrecorder;

import androidx.startup.InitializationProvider;

import org.robolectric.Robolectric;

import syvavex.KitInitializer;

/**
 * TheApplication as the tests start it (robolectric.properties): Android creates the manifest's
 * content providers before Application.onCreate, Robolectric only after it, so the androidx.startup
 * provider that ForegroundMonitor needs is created here first.
 */
public class TestTheApplication extends TheApplication {
    @Override
    public void onCreate() {
        Robolectric.setupContentProvider(InitializationProvider.class, getPackageName() + ".androidx-startup");
        // The kit's registry is static and outlives each test's application: each one registers afresh.
        KitInitializer.initialized = false;
        super.onCreate();
    }
}
