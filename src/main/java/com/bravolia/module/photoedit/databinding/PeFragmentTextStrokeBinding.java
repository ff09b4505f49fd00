/*
 * Declares the mapped label and slider and the view-model field that the outline panel binding
 * fills. inflate passes the default DataBindingComponent to inflateInternal, which inflates
 * pe_fragment_text_stroke through ViewDataBinding and returns it typed to this class.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.slider.Slider;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.melmevan.screenrecorder.R;

import app.textedit.TextStrokeViewModel;

/**
 * Base for the text outline panel binding: a width slider, its value label and (in the subclass)
 * a colour picker, driven by a TextStrokeViewModel.
 */
public abstract class PeFragmentTextStrokeBinding extends ViewDataBinding {
    public TextStrokeViewModel viewModel;
    public final TextView valueLabel;
    public final Slider strokeSlider;

    /**
     * localFieldCount sizes the framework's table of observed LiveData slots; the subclass passes
     * 2.
     */
    public PeFragmentTextStrokeBinding(Object bindingComponent, View root, int localFieldCount
            , TextView valueLabel
            , Slider strokeSlider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.valueLabel = valueLabel;
        this.strokeSlider = strokeSlider;
    }

    @Deprecated
    public static PeFragmentTextStrokeBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PeFragmentTextStrokeBinding>inflateInternal(inflater, R.layout.pe_fragment_text_stroke, root, attachToRoot, component);
    }

    public static PeFragmentTextStrokeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Implementations store the model, mark a dirty bit and request a rebind so the views pick up
     * its LiveData.
     */
    public abstract void setViewModel(TextStrokeViewModel viewModel);
}
