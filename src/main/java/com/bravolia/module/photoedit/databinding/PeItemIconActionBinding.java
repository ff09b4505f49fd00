/*
 * Abstract binding type for the pe_item_icon_action layout: it carries the click listener and item
 * view model that a subclass binds into its views, and it offers static inflation. Callers use
 * inflate, which passes the default binding component to inflateInternal.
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

public abstract class PeItemIconActionBinding extends ViewDataBinding {
    @Bindable
    public ItemClickListener listener;
    @Bindable
    public ItemViewModel viewModel;

    public PeItemIconActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static PeItemIconActionBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean
            attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<PeItemIconActionBinding>inflateInternal(inflater, R.layout.pe_item_icon_action, root,
                attachToRoot, bindingComponent);
    }

    /**
     * Inflates the layout through ViewDataBinding, so the returned object is whatever binding
     * class the library maps to this layout.
     */
    public static PeItemIconActionBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
