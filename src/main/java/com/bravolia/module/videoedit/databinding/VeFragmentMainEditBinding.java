/*
 * Binding base for the main edit panel, with no variables and no typed views of its own; inflate
 * loads ve_fragment_main_edit with the default component.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.videoedit.R;

/**
 * The main edit panel, which holds the edit tool row (ve_list_edit_tool).
 */
public abstract class VeFragmentMainEditBinding extends ViewDataBinding {

    /**
     * The subclass passes 0 because it observes nothing.
     */
    public VeFragmentMainEditBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    public static VeFragmentMainEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<VeFragmentMainEditBinding>inflateInternal(inflater, R.layout.ve_fragment_main_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
