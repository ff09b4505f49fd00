/*
 * Supplies a fixed activity as a zero-argument function, so the binding lazy in the edit activity
 * gets its owner only when it asks for it; invoke returns the stored owner.
 */
package com.bravolia.module.photoedit;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class ImageEditActivity$ActivityOwnerProvider extends Lambda<ComponentActivity> implements Function0<ComponentActivity> {
    public final ComponentActivity owner;

    public ImageEditActivity$ActivityOwnerProvider(ComponentActivity owner) {
        super(0);
        this.owner = owner;
    }

    @Override
    public final ComponentActivity invoke() {
        return this.owner;
    }
}
