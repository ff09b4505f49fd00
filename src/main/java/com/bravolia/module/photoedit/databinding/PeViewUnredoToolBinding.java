/*
 * Abstract binding type for the pe_view_unredo_tool layout: it exposes the undo and redo icon
 * views and holds an undo/redo view model, with an abstract setter the subclass implements to bind
 * it. inflate passes the default binding component to inflateInternal, which inflates the layout
 * and returns it typed as this class.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.mikepenz.iconics.view.IconicsImageView;

import com.melmevan.screenrecorder.R;

import ui.photoedit.UnRedoViewModel;

public abstract class PeViewUnredoToolBinding extends ViewDataBinding {
    @Bindable
    public UnRedoViewModel viewModel;
    @NonNull
    public final IconicsImageView undoView;
    @NonNull
    public final IconicsImageView redoView;

    /**
     * The two icon views are final for the binding's life; the subclass picks them out of its
     * mapped views.
     */
    public PeViewUnredoToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
            IconicsImageView undoView, IconicsImageView redoView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.undoView = undoView;
        this.redoView = redoView;
    }

    public abstract void setViewModel(UnRedoViewModel viewModel);

    @Deprecated
    public static PeViewUnredoToolBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean
            attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<PeViewUnredoToolBinding>inflateInternal(inflater, R.layout.pe_view_unredo_tool, root,
                attachToRoot, bindingComponent);
    }

    public static PeViewUnredoToolBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
