/*
 * Binding base for the tabbed tool panel: it holds the page pager and its tab strip as final
 * fields, plus a fragment variable whose setter a subclass implements. Both static methods inflate
 * ve_fragment_tool_edit; inflate passes the default component, while inflateInternal takes the
 * component from its caller.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.bravolia.module.videoedit.R;

import toolpanel.ToolTabsFragment;

/**
 * Base for the tabbed tool panel binding: the pages and their tabs.
 */
public abstract class VeFragmentToolEditBinding extends ViewDataBinding {
    /**
     * Unlike the view fields this is mutable, and it is null until assigned.
     */
    public ToolTabsFragment fragment;
    public final ViewPager2 viewPager;
    public final TabLayout tabLayout;

    public VeFragmentToolEditBinding(Object bindingComponent, View root, int localFieldCount,
            ViewPager2 viewPager, TabLayout tabLayout) {
        super(bindingComponent, root, localFieldCount);
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Deprecated
    public static VeFragmentToolEditBinding inflateInternal(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Returns the inflated layout's binding typed as this class.
        return ViewDataBinding.<VeFragmentToolEditBinding>inflateInternal(inflater, R.layout.ve_fragment_tool_edit, root, attachToRoot, component);
    }

    public static VeFragmentToolEditBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public abstract void setFragment(ToolTabsFragment fragment);
}
