/*
 * Returns the activity it was built with, so the lazy binding delegate can inflate and attach the
 * layout on first use.
 */
package com.melmevan.screenrecorder.ui.save;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the activity to the binding delegate.
public final class ActivityBindingProvider extends Lambda<ComponentActivity> implements Function0<ComponentActivity> {
    public final ComponentActivity activity;

    public ActivityBindingProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public final ComponentActivity invoke() {
        return this.activity;
    }
}
