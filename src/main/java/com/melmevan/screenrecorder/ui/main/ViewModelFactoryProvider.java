/*
 * Produces the creation extras for a view model. The given producer's result is used when the
 * producer exists and returns non-null; otherwise the activity's default extras are returned.
 */
package com.melmevan.screenrecorder.ui.main;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ViewModelFactoryProvider extends Lambda<CreationExtras> implements Function0<CreationExtras> {
    public final Function0 extrasProducer;
    public final ComponentActivity activity;

    public ViewModelFactoryProvider(Function0 extrasProducer, ComponentActivity activity) {
        super(0);
        this.extrasProducer = extrasProducer;
        this.activity = activity;
    }

    @Override
    public final CreationExtras invoke() {
        Function0 producer = this.extrasProducer;
        CreationExtras extras;
        if(producer != null) {
            extras = (CreationExtras)producer.invoke();
            if(extras != null) {
                return extras;
            }
        }

        // Reached when the producer is null, as MainActivity passes it, or when it returns null.
        extras = this.activity.getDefaultViewModelCreationExtras();
        return extras;
    }
}
