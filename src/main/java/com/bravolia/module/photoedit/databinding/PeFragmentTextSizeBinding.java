/*
 * Abstract binding for the text-size layout, holding the TextSizeViewModel variable plus a value
 * label and a size slider passed in by the generated subclass. inflate resolves the concrete
 * binding from the pe_fragment_text_size layout id using the default DataBindingComponent, and
 * setViewModel is left to that subclass.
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
import app.textedit.TextSizeViewModel;

public abstract class PeFragmentTextSizeBinding extends ViewDataBinding {

    public TextSizeViewModel viewModel;
    public final TextView valueLabel;
    public final Slider sizeSlider;

    public PeFragmentTextSizeBinding(Object bindingComponent, View root, int localFieldCount
            , TextView valueLabel
            , Slider sizeSlider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.valueLabel = valueLabel;
        this.sizeSlider = sizeSlider;
    }

    @Deprecated
    public static PeFragmentTextSizeBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The deprecated variant takes an explicit component; inflate below supplies the default
        // one.
        return ViewDataBinding.<PeFragmentTextSizeBinding>inflateInternal(inflater, R.layout.pe_fragment_text_size, root, attachToRoot, component);
    }

    public static PeFragmentTextSizeBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(TextSizeViewModel viewModel);

}
