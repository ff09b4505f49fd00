/*
 * Data-binding base for the editor screen. Each view is a typed final field filled once by the
 * constructor, and the VideoEditViewModel variable is set through an abstract setter that a
 * subclass implements. inflate goes through ViewDataBinding.inflateInternal with the
 * ve_activity_editor layout id. That builds the concrete binding for the layout, which passes the
 * views it finds to this constructor.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.videoedit.R;
import com.bravolia.module.videoedit.VideoEditViewModel;
import com.bravolia.module.videoedit.engine.GLMediaView;

/**
 * Holds the views of ve_activity_editor and its view model variable.
 */
public abstract class VeActivityEditorBinding extends ViewDataBinding {
    public final AdContainerView veAdContainer;
    public final FrameLayout veBottomPanel;
    public final StateView veEditStateView;
    public final GLMediaView veGlMediaView;
    public final FrameLayout veMediaLayout;
    public final ConstraintLayout veRootLayout;
    public final ProgressBar veSaveProgress;
    public final FrameLayout veToolContainer;
    public final Toolbar veToolbar;
    public final FrameLayout veTopPanel;
    /**
     * Written by the subclass's setViewModel; null until then, and getViewModel returns it
     * unchanged.
     */
    public VideoEditViewModel mViewModel;

    /**
     * localFieldCount is the number of observed fields the subclass tracks. The views arrive in
     * the order the subclass casts them from its bindings array.
     */
    public VeActivityEditorBinding(Object bindingComponent, View root, int localFieldCount,
            AdContainerView veAdContainer, FrameLayout veBottomPanel, StateView veEditStateView,
            GLMediaView veGlMediaView, FrameLayout veMediaLayout, ConstraintLayout veRootLayout,
            ProgressBar veSaveProgress, FrameLayout veToolContainer, Toolbar veToolbar, FrameLayout veTopPanel) {
        super(bindingComponent, root, localFieldCount);
        this.veAdContainer = veAdContainer;
        this.veBottomPanel = veBottomPanel;
        this.veEditStateView = veEditStateView;
        this.veGlMediaView = veGlMediaView;
        this.veMediaLayout = veMediaLayout;
        this.veRootLayout = veRootLayout;
        this.veSaveProgress = veSaveProgress;
        this.veToolContainer = veToolContainer;
        this.veToolbar = veToolbar;
        this.veTopPanel = veTopPanel;
    }

    public abstract void setViewModel(VideoEditViewModel viewModel);

    public VideoEditViewModel getViewModel() {
        return mViewModel;
    }

    public static VeActivityEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VeActivityEditorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // Inflates R.layout.ve_activity_editor with the given component and returns the result
        // typed as this binding.
        return ViewDataBinding.<VeActivityEditorBinding>inflateInternal(inflater, R.layout.ve_activity_editor, root, attachToRoot, component);
    }
}
