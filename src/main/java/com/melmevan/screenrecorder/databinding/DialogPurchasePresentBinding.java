/*
 * Gives the purchase present dialog layout a binding type with no variables or views of its own;
 * both inflate methods go through ViewDataBinding.inflateInternal with that layout and cast the
 * result to this type.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class DialogPurchasePresentBinding extends ViewDataBinding {

    /**
     * The local field count is passed straight to ViewDataBinding; the implementation passes 0.
     */
    public DialogPurchasePresentBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    /**
     * Takes the binding component from the caller; a null component is passed on unchanged.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static DialogPurchasePresentBinding inflateInternal(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (DialogPurchasePresentBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.dialog_purchase_present, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    public static DialogPurchasePresentBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Same as inflateInternal, using DataBindingUtil.getDefaultComponent() as the component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
