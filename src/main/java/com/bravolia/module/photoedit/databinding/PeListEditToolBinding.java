/*
 * Abstract binding type for the pe_list_edit_tool layout: it exposes the horizontal select view
 * and holds a current item and an item list, whose abstract setters a subclass implements to push
 * them into that view. Static inflate passes the default binding component to inflateInternal,
 * which inflates the layout and returns it typed as this class.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viewmodel.ItemViewModel;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import com.melmevan.screenrecorder.R;

import java.util.List;

public abstract class PeListEditToolBinding extends ViewDataBinding {
    @Bindable
    public ItemViewModel viewModel;
    @Bindable
    public List<ItemViewModel> viewModels;
    @NonNull
    public final HorizontalSelectLayout selectLayout;

    /**
     * selectLayout is supplied by the subclass from its mapped views and is final for the
     * binding's life.
     */
    public PeListEditToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
            HorizontalSelectLayout selectLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.selectLayout = selectLayout;
    }

    public abstract void setViewModel(ItemViewModel viewModel);

    public abstract void setViewModels(List<ItemViewModel> viewModels);

    @Deprecated
    public static PeListEditToolBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean
            attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<PeListEditToolBinding>inflateInternal(inflater, R.layout.pe_list_edit_tool, root,
                attachToRoot, bindingComponent);
    }

    public static PeListEditToolBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
