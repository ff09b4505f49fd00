/*
 * Yields the creation extras handed to the view-model lazy. A producer's result wins, and the
 * owner's default extras are used when no producer is given or the producer returns null.
 */
package com.bravolia.module.photoedit;

import androidx.activity.ComponentActivity;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.viewmodel.CreationExtras;

public final class ImageEditActivity$FactoryProvider extends Lambda<CreationExtras> implements kotlin.jvm.functions.Function0<CreationExtras> {
    public final kotlin.jvm.functions.Function0 factoryProducer;
    public final ComponentActivity owner;

    public ImageEditActivity$FactoryProvider(kotlin.jvm.functions.Function0 factoryProducer, ComponentActivity owner) {
        super(0);
        this.factoryProducer = factoryProducer;
        this.owner = owner;
    }

    @Override
    public final CreationExtras invoke() {
        CreationExtras factory = null;
        if (factoryProducer != null) {
            // The edit activity builds this with a null producer, so there the owner's default
            // extras are what get returned.
            factory = (CreationExtras) factoryProducer.invoke();
        }
        if (factory == null) {
            factory = owner.getDefaultViewModelCreationExtras();
        }
        return factory;
    }
}
