/*
 * Holds the pager, the tab strip and the owning EditToolFragment for the tool panel binding. It
 * inflates pe_fragment_tool_edit through ViewDataBinding, using either a supplied
 * DataBindingComponent or the default one.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.melmevan.screenrecorder.R;

import ui.photoedit.EditToolFragment;

/**
 * Base for the tabbed tool panel binding: the pages and their tabs.
 */
public abstract class PeFragmentToolEditBinding extends ViewDataBinding {
    /**
     * Receives the close and done clicks in the subclass; it stays null until setFragment is
     * called.
     */
    public EditToolFragment fragment;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    /**
     * The pager and tabs arrive already mapped from the bindings array, so this class never looks
     * them up.
     */
    public PeFragmentToolEditBinding(Object bindingComponent, View root, int localFieldCount,
            ViewPager2 viewPager, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Deprecated
    public static PeFragmentToolEditBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<PeFragmentToolEditBinding>inflateInternal(inflater, R.layout.pe_fragment_tool_edit, root, attachToRoot, component);
    }

    public static PeFragmentToolEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The subclass stores the fragment and requests a rebind.
     */
    public abstract void setFragment(EditToolFragment fragment);
}
