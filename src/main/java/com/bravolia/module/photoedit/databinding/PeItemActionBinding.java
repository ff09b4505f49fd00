/*
 * Declares the bindable listener and item view model for the pe_item_action layout. Its inflate
 * helpers go through ViewDataBinding.inflateInternal, using the default DataBindingComponent
 * unless one is supplied.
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
 * Binding base for pe_item_action: an action shown as an icon in a text view.
 */
public abstract class PeItemActionBinding extends ViewDataBinding {
    /**
     * Optional click handler; when it is null, the subclass sends clicks to the view model
     * instead.
     */
    @Bindable
    public ItemClickListener listener;
    @Bindable
    public ItemViewModel viewModel;

    /**
     * _localFieldCount tells the framework how many observed LiveData slots to allocate.
     */
    public PeItemActionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @Deprecated
    public static PeItemActionBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean
            attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<PeItemActionBinding>inflateInternal(inflater, R.layout.pe_item_action, root,
                attachToRoot, bindingComponent);
    }

    public static PeItemActionBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
