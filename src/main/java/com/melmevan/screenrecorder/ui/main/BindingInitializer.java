/*
 * Supplies the activity captured at construction each time invoke runs, so a lazy value can wait
 * to look up its activity until it is first read.
 */
package com.melmevan.screenrecorder.ui.main;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class BindingInitializer extends Lambda<ComponentActivity> implements Function0<ComponentActivity> {
    public final ComponentActivity activity;

    public BindingInitializer(ComponentActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public final ComponentActivity invoke() {
        return this.activity;
    }
}
