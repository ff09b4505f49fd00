/*
 * Declares the typed handle for the speed editing layout, exposing its speed label, its slider and
 * the SpeedEditViewModel they show. The abstract setViewModel lets the concrete binding mark
 * itself dirty and schedule a rebind, which a plain write to the field would not do. The static
 * inflate methods build the layout through the data binding runtime.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.speededit.SpeedEditViewModel;
import app.video.player.LayoutIds;

public abstract class VeFramgentSpeedEditBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final android.widget.TextView speedText;
    @androidx.annotation.NonNull
    public final com.google.android.material.slider.Slider speedSlider;

    /**
     * The concrete binding reads this on each rebind. Assign it through setViewModel, because a
     * direct write sets no dirty bit and the views will not refresh.
     */
    @androidx.annotation.Nullable
    public SpeedEditViewModel viewModel;

    public VeFramgentSpeedEditBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView speedText
        , com.google.android.material.slider.Slider speedSlider
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.speedText = speedText;
        this.speedSlider = speedSlider;
    }

    /**
     * The implementation stores the model, marks the binding dirty and requests a rebind; null is
     * accepted.
     */
    public abstract void setViewModel(@androidx.annotation.Nullable SpeedEditViewModel viewModel);

    @androidx.annotation.NonNull
    public static VeFramgentSpeedEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater
            , @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component, which is null unless one was set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @androidx.annotation.NonNull
    public static VeFramgentSpeedEditBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater
            , @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object bindingComponent) {
        // The cast holds only if this layout resource is bound to this class.
        return (VeFramgentSpeedEditBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.ve_framgent_speed_edit, root, attachToRoot, bindingComponent);
    }
}
