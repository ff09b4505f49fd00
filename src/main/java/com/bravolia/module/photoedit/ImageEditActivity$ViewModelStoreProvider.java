package com.bravolia.module.photoedit;

import androidx.lifecycle.ViewModelStore;

import d.h_2;

import sl.a_2;

import tl.n_2;

/**
 * Keeps only the owner and asks it for the store on every call. Nothing is cached here.
 */
public final class ImageEditActivity$ViewModelStoreProvider extends n_2<ViewModelStore> implements a_2<ViewModelStore> {
    public final h_2 owner;

    public ImageEditActivity$ViewModelStoreProvider(h_2 owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore c() {
        return owner.M();
    }
}
