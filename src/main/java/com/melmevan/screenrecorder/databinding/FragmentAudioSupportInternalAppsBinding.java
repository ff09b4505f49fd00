/*
 * Base binding for the internal-app audio settings fragment: it holds the viewModel variable and
 * the app list and description views found by id, and its inflate methods build it for the
 * fragment_audio_support_internal_apps layout through ViewDataBinding.inflateInternal and cast the
 * result.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.settings.AudioSupportInternalAppsViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentAudioSupportInternalAppsBinding extends ViewDataBinding {

    // variables
    public AudioSupportInternalAppsViewModel viewModel;
    // views
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @androidx.annotation.NonNull
    public final android.widget.TextView description;
    /**
     * Views arrive already taken from the bindings array by the subclass; this constructor only
     * stores them.
     */
    public FragmentAudioSupportInternalAppsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , android.widget.TextView description
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.recyclerView = recyclerView;
        this.description = description;
    }

    /**
     * Takes the binding component from the caller; the cast fails if the layout maps to another
     * binding type.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentAudioSupportInternalAppsBinding inflateInternal(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (FragmentAudioSupportInternalAppsBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.fragment_audio_support_internal_apps, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    public static FragmentAudioSupportInternalAppsBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() as the component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
