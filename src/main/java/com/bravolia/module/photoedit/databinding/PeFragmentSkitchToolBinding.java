/*
 * Base binding for the sketch tool layout. It exposes two icons, a text label, a divider and a
 * container frame, plus the binding of an included undo/redo layout. It declares two variables, a
 * SkitchToolController view model and an ItemClickListener for tool clicks. Subclasses implement
 * the setters, and the getters return the last stored values. inflate goes through
 * Layout.fragmentSkitchTool with the default component.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mikepenz.iconics.view.IconicsImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viewbinding.ItemClickListener;

import photoedit.Layout;
import app.photoedit.skitch.SkitchToolController;

public abstract class PeFragmentSkitchToolBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final IconicsImageView firstIcon;

  @NonNull
  public final IconicsImageView secondIcon;

  @NonNull
  public final TextView textView;

  /**
   * The binding of the included undo/redo layout, reached through this field rather than as a
   * plain view.
   */
  @NonNull
  public final PeViewUnredoToolBinding unredoTool;

  /**
   * The view model passed to setViewModel; it stays null until set.
   */
  public SkitchToolController mViewModel;

  /**
   * The tool click listener passed to setToolListener; it stays null until set.
   */
  public ItemClickListener mToolListener;

  /**
   * firstIcon and secondIcon share a type, so passing them in swapped order would still compile.
   */
  public PeFragmentSkitchToolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconicsImageView firstIcon, IconicsImageView secondIcon,
      PeViewUnredoToolBinding unredoTool, TextView textView, View divider, FrameLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.unredoTool = unredoTool;
    this.textView = textView;
    this.divider = divider;
    this.container = container;
  }

  @Nullable
  public SkitchToolController getViewModel() {
    return mViewModel;
  }

  @Nullable
  public ItemClickListener getToolListener() {
    return mToolListener;
  }

  /**
   * Implementations must store the value and schedule a rebind for the views to reflect it.
   */
  public abstract void setViewModel(@Nullable SkitchToolController viewModel);

  public abstract void setToolListener(@Nullable ItemClickListener toolListener);

  @NonNull
  public static PeFragmentSkitchToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeFragmentSkitchToolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PeFragmentSkitchToolBinding) ViewDataBinding.inflateInternal(inflater, Layout.fragmentSkitchTool, root, attachToRoot, component);
  }
}
