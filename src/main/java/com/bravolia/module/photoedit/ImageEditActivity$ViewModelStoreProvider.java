/*
 * Hands the view-model lazy the owner's ViewModelStore. It reads the store from the activity on
 * each invoke instead of keeping it, so the lookup happens when the lazy view model is resolved.
 */
package com.bravolia.module.photoedit;

import androidx.lifecycle.ViewModelStore;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ImageEditActivity$ViewModelStoreProvider extends Lambda<ViewModelStore> implements Function0<ViewModelStore> {
    public final ComponentActivity owner;

    public ImageEditActivity$ViewModelStoreProvider(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ViewModelStore invoke() {
        return owner.getViewModelStore();
    }
}
