/*
 * Hands the fragment's view lifecycle owner to the lazy binding delegate only when the binding is
 * first read, not when the fragment is constructed.
 */
package com.melmevan.screenrecorder.ui.preview;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Supplies the fragment's view lifecycle owner to the binding delegate.
public final class ViewLifecycleOwnerProvider extends Lambda<LifecycleOwner> implements Function0<LifecycleOwner> {
    public final Fragment fragment;

    public ViewLifecycleOwnerProvider(Fragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final LifecycleOwner invoke() {
        // getViewLifecycleOwner throws when the fragment has no view, so the binding must not be
        // read outside the view's lifetime.
        LifecycleOwner viewLifecycleOwner = this.fragment.getViewLifecycleOwner();
        return viewLifecycleOwner;
    }
}
