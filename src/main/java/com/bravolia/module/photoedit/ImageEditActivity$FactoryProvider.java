package com.bravolia.module.photoedit;

import d.h_2;

import tl.n_2;

import app.viewmodel.a_2;

/**
 * An explicit producer wins. Without one, the owner's value is used.
 */
public final class ImageEditActivity$FactoryProvider extends n_2<a_2> implements sl.a_2<a_2> {
    public final sl.a_2 factoryProducer;
    public final h_2 owner;

    public ImageEditActivity$FactoryProvider(sl.a_2 factoryProducer, h_2 owner) {
        super(0);
        this.factoryProducer = factoryProducer;
        this.owner = owner;
    }

    @Override
    public final a_2 c() {
        a_2 factory = null;
        if (factoryProducer != null) {
            factory = (a_2) factoryProducer.c();
        }
        // A null producer, or one that returns null, falls back to owner.
        if (factory == null) {
            factory = owner.z();
        }
        return factory;
    }
}
