/*
 * Declares the typed handle for a checkable action tile layout. It holds the SelectItem shown and
 * an optional ItemClickListener for taps. It has no view fields, because the concrete binding
 * looks up the root and the label. The inflate methods build the layout through the data binding
 * runtime and cast the result to this type.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.tabs.SelectItem;
import app.video.player.LayoutIds;
import viewbinding.ItemClickListener;

public abstract class VeItemCheckableActionBinding extends ViewDataBinding {

    /**
     * Assign it through setActionItem so that the binding rereads the title, icon, enabled state
     * and checked state.
     */
    @androidx.annotation.Nullable
    public SelectItem actionItem;
    /**
     * When this is null, taps go to the item's own onItemClick.
     */
    @androidx.annotation.Nullable
    public ItemClickListener actionHandler;

    public VeItemCheckableActionBinding(Object _bindingComponent, View _root, int _localFieldCount
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @androidx.annotation.NonNull
    public static VeItemCheckableActionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater
            , @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static VeItemCheckableActionBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater
            , @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds only if this layout resource is bound to this class.
        return (VeItemCheckableActionBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.ve_item_checkable_action, root, attachToRoot, bindingComponent);
    }
}
