/*
 * Abstract binding type for the pe_view_edit_save layout, exposing three spinner-and-flexbox pairs
 * as final fields plus getters that give each pair a role name. It has no bindable variables;
 * inflate passes the default binding component to inflateInternal, which inflates the layout and
 * returns it typed as this class.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.edit_uikit.widget.NotTouchableSpinner;
import com.google.android.flexbox.FlexboxLayout;

import com.melmevan.screenrecorder.R;

public abstract class PeViewEditSaveBinding extends ViewDataBinding {
    @NonNull
    public final NotTouchableSpinner firstSpinner;
    @NonNull
    public final FlexboxLayout firstLayout;
    @NonNull
    public final NotTouchableSpinner secondSpinner;
    @NonNull
    public final FlexboxLayout secondLayout;
    @NonNull
    public final NotTouchableSpinner thirdSpinner;
    @NonNull
    public final FlexboxLayout thirdLayout;

    /**
     * Each spinner is passed alongside the flexbox of the same pair; the subclass decides which
     * mapped view fills each parameter.
     */
    public PeViewEditSaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
        NotTouchableSpinner firstSpinner, FlexboxLayout firstLayout,
        NotTouchableSpinner secondSpinner, FlexboxLayout secondLayout,
        NotTouchableSpinner thirdSpinner, FlexboxLayout thirdLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstSpinner = firstSpinner;
        this.firstLayout = firstLayout;
        this.secondSpinner = secondSpinner;
        this.secondLayout = secondLayout;
        this.thirdSpinner = thirdSpinner;
        this.thirdLayout = thirdLayout;
    }

    /**
     * The save dialog's names of the pairs: first is the size, second the format, third the
     * quality.
     */
    public NotTouchableSpinner getPeSizeSpinner() {
        // Returns the same object as the firstSpinner field; the getters only rename fields and
        // copy nothing.
        return firstSpinner;
    }

    /**
     * Each layout getter pairs with the spinner getter above it: first, second and third fields in
     * order.
     */
    public FlexboxLayout getPeSizeSpinnerLayout() {
        return firstLayout;
    }

    public NotTouchableSpinner getPeFormatSpinner() {
        return secondSpinner;
    }

    public FlexboxLayout getPeFormatSpinnerLayout() {
        return secondLayout;
    }

    /**
     * The quality pair is the third field pair, matching the order of the constructor's last two
     * parameters.
     */
    public NotTouchableSpinner getPeQualitySpinner() {
        return thirdSpinner;
    }

    public FlexboxLayout getPeQualitySpinnerLayout() {
        return thirdLayout;
    }

    @Deprecated
    public static PeViewEditSaveBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean
            attachToRoot, Object bindingComponent) {
        return ViewDataBinding.<PeViewEditSaveBinding>inflateInternal(inflater, R.layout.pe_view_edit_save, root,
                attachToRoot, bindingComponent);
    }

    public static PeViewEditSaveBinding inflate(LayoutInflater inflater, ViewGroup root,
            boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot,
                DataBindingUtil.getDefaultComponent());
    }
}
