/*
 * Declares the typed handle for the blur editing layout: a reset button, a value label, a slider
 * and the BlurEditViewModel read by the bound code. The static inflate methods create the layout
 * through the data binding runtime and return it cast to this type, while
 * VeFramgentBlurEditBindingImpl does the actual binding.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import blur.BlurEditViewModel;
import app.video.player.LayoutIds;

public abstract class VeFramgentBlurEditBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.mikepenz.iconics.view.IconicsImageView blurButton;
    @androidx.annotation.NonNull
    public final android.widget.TextView valueText;
    @androidx.annotation.NonNull
    public final com.google.android.material.slider.Slider blurSlider;

    /**
     * Set it through setViewModel or setVariable on the concrete binding so that a rebind is
     * scheduled. It may stay null, in which case the label gets a null text and the slider moves
     * to 0.
     */
    @androidx.annotation.Nullable
    public BlurEditViewModel viewModel;

    public VeFramgentBlurEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.mikepenz.iconics.view.IconicsImageView blurButton
        , android.widget.TextView valueText
        , com.google.android.material.slider.Slider blurSlider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.blurButton = blurButton;
        this.valueText = valueText;
        this.blurSlider = blurSlider;
    }

    @androidx.annotation.NonNull
    public static VeFramgentBlurEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater
            , @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static VeFramgentBlurEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater
            , @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds only if this layout resource is bound to this class.
        return (VeFramgentBlurEditBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.ve_framgent_blur_edit, root, attachToRoot, bindingComponent);
    }
}
