/*
 * Declares the bindable listener and item view model for the pe_item_checkable_action layout. It
 * inflates that layout through ViewDataBinding.inflateInternal, using the default
 * DataBindingComponent when none is given.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viewmodel.ItemViewModel;

import com.melmevan.screenrecorder.R;

import viewbinding.ItemClickListener;

/**
 * The subclass stores both fields through setters that mark dirty bits and request a rebind. The
 * view model is read at bind time, the listener only at click time.
 */
public abstract class PeItemCheckableActionBinding extends ViewDataBinding {
    @Bindable
    public ItemClickListener listener;
    @Bindable
    public ItemViewModel viewModel;

    public PeItemCheckableActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static PeItemCheckableActionBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean
            attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<PeItemCheckableActionBinding>inflateInternal(inflater, R.layout.pe_item_checkable_action,
                root, attachToRoot, bindingComponent);
    }

    public static PeItemCheckableActionBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
