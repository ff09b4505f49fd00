/*
 * Base binding for the files fragment layout. It declares abstract setters for a
 * SwipeRefreshLayout child-scroll callback and a FileLoadViewModel, keeps their values in public
 * fields, and holds the files RecyclerView found by id; the static inflate methods build it for
 * the fragment_files layout through ViewDataBinding.inflateInternal.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.fileload.FileLoadViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFilesBinding extends ViewDataBinding {

    /**
     * Implementations store the value in childScrollUpCallback; null is allowed by the annotation.
     */
    public abstract void setChildScrollUpCallback(@androidx.annotation.Nullable androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback ChildScrollUpCallback);

    public abstract void setViewModel(@androidx.annotation.Nullable FileLoadViewModel ViewModel);

    // variables
    public androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback childScrollUpCallback;
    public FileLoadViewModel viewModel;
    // views
    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView filesRecyclerView;
    /**
     * The RecyclerView is stored as passed in by the subclass.
     */
    public FragmentFilesBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView filesRecyclerView
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        this.filesRecyclerView = filesRecyclerView;
    }

    /**
     * Takes the component from the caller and casts the inflated binding to this type.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentFilesBinding inflateInternal(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (FragmentFilesBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.fragment_files, root, attachToRoot, component);
    }
    /**
     * Uses DataBindingUtil.getDefaultComponent() as the binding component.
     */
    @androidx.annotation.NonNull
    public static FragmentFilesBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
