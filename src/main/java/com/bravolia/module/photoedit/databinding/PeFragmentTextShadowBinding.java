/*
 * Abstract binding for the text-shadow layout. It holds the TextShadowViewModel variable and two
 * views the subclass passes in, a value label and a slider. inflate builds the concrete binding
 * from the pe_fragment_text_shadow layout id using the default DataBindingComponent.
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
import app.textedit.TextShadowViewModel;

public abstract class PeFragmentTextShadowBinding extends ViewDataBinding {

    /**
     * Read by the subclass while binding and again when the reset listener fires.
     */
    public TextShadowViewModel viewModel;
    public final TextView valueLabel;
    /**
     * The subclass drives its value from the model's shadow value and its enabled state from the
     * model's color.
     */
    public final Slider shadowSlider;

    public PeFragmentTextShadowBinding(Object bindingComponent, View root, int localFieldCount
            , TextView valueLabel
            , Slider shadowSlider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.valueLabel = valueLabel;
        this.shadowSlider = shadowSlider;
    }

    @Deprecated
    public static PeFragmentTextShadowBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PeFragmentTextShadowBinding>inflateInternal(inflater, R.layout.pe_fragment_text_shadow, root, attachToRoot, component);
    }

    public static PeFragmentTextShadowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setViewModel(TextShadowViewModel viewModel);

}
