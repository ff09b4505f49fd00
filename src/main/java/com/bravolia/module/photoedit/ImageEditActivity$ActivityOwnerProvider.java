package com.bravolia.module.photoedit;

import d.h_2;

import sl.a_2;

import tl.n_2;

/**
 * Always returns the owner given at construction, which is the activity for the binding property.
 */
public final class ImageEditActivity$ActivityOwnerProvider extends n_2<h_2> implements a_2<h_2> {
    public final h_2 owner;

    public ImageEditActivity$ActivityOwnerProvider(h_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final h_2 c() {
        return this.owner;
    }
}
