/*
 * Binding base for the background colour panel: it holds the colour picker view and a
 * ColorPickViewModel variable whose setter a subclass implements. inflate uses the default
 * component and the ve_fragment_bg_edit layout.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.bravolia.module.videoedit.R;

import videoedit.bgedit.ColorPickViewModel;

/**
 * The background panel: a colour picker bound to a ColorPickViewModel.
 */
public abstract class VeFragmentBgEditBinding extends ViewDataBinding {
    public final ColorPickLayout colorPickLayout;
    /**
     * Set only through setViewModel; null until then.
     */
    public ColorPickViewModel mViewModel;

    /**
     * The subclass passes 1 here, for the single observed colour LiveData.
     */
    public VeFragmentBgEditBinding(Object bindingComponent, View root, int localFieldCount, ColorPickLayout colorPickLayout) {
        super(bindingComponent, root, localFieldCount);
        this.colorPickLayout = colorPickLayout;
    }

    public abstract void setViewModel(ColorPickViewModel viewModel);

    public static VeFragmentBgEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<VeFragmentBgEditBinding>inflateInternal(inflater, R.layout.ve_fragment_bg_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
