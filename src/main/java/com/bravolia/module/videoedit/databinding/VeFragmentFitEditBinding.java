/*
 * Binding base for the ratio panel. It exposes the horizontal action list plus two plain
 * variables, the action items and the selected one, each with an abstract setter that a subclass
 * implements. inflate uses the default component and the ve_fragment_fit_edit layout.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.videoedit.R;

import app.tabs.SelectItem;

import java.util.List;

/**
 * The ratio panel: a HorizontalSelectLayout fed with the actions and the current one.
 */
public abstract class VeFragmentFitEditBinding extends ViewDataBinding {
    public final HorizontalSelectLayout veEditActionList;
    /**
     * Both are null until their setters run; the list is stored and later handed to the view as
     * the same reference.
     */
    public List<SelectItem> mActions;
    public SelectItem mCurrentAction;

    public VeFragmentFitEditBinding(Object bindingComponent, View root, int localFieldCount, HorizontalSelectLayout veEditActionList) {
        super(bindingComponent, root, localFieldCount);
        this.veEditActionList = veEditActionList;
    }

    public abstract void setActions(List<SelectItem> actions);

    public abstract void setCurrentAction(SelectItem currentAction);

    public static VeFragmentFitEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return ViewDataBinding.<VeFragmentFitEditBinding>inflateInternal(inflater, R.layout.ve_fragment_fit_edit, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
