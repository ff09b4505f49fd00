/*
 * Abstract binding for the text-input layout, with a cancel icon, a confirm icon and an
 * InputEditText passed in by the generated subclass. Its one variable is an ItemClickListener held
 * in the field named viewModel, which the subclass calls when either icon is clicked. inflate
 * resolves the concrete binding from the pe_fragment_text_input layout id using the default
 * component.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bravolia.module.photoedit.widget.InputEditText;
import com.mikepenz.iconics.view.IconicsImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.screenrecorder.R;

import viewbinding.ItemClickListener;

public abstract class PeFragmentTextInputBinding extends ViewDataBinding {

    /**
     * Holds a click listener rather than a view model; the subclass sets it under the variable id
     * BR.listener.
     */
    public ItemClickListener viewModel;
    public final IconicsImageView cancelButton;
    public final IconicsImageView confirmButton;
    /**
     * Exposed so callers can read and edit the text directly; no binding step writes to it.
     */
    public final InputEditText inputText;

    public PeFragmentTextInputBinding(Object bindingComponent, View root, int localFieldCount
            , IconicsImageView cancelButton
            , IconicsImageView confirmButton
            , InputEditText inputText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.inputText = inputText;
    }

    @Deprecated
    public static PeFragmentTextInputBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PeFragmentTextInputBinding>inflateInternal(inflater, R.layout.pe_fragment_text_input, root, attachToRoot, component);
    }

    public static PeFragmentTextInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(ItemClickListener viewModel);

}
