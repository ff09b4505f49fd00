/*
 * Produces the creation extras for the lazy view model, taken from an optional producer or from
 * the activity's defaults.
 */
package com.melmevan.screenrecorder.ui.save;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies creation extras from the given producer, else the activity's defaults.
public final class ViewModelFactoryProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0<CreationExtras> factoryProvider;
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(Function0<CreationExtras> action, ComponentActivity componentActivity) {
        super(0);
        this.factoryProvider = action;
        this.activity = componentActivity;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras extras;
        Function0<CreationExtras> producer = this.factoryProvider;
        // The defaults are used when there is no producer or when the producer returns null.
        // SaveActivity passes null, so it always gets the activity's default extras.
        if (producer == null || (extras = producer.invoke()) == null) {
            extras = this.activity.getDefaultViewModelCreationExtras();
        }
        return extras;
    }
}
