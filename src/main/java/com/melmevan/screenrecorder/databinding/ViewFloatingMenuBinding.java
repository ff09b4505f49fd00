/*
 * Declares the binding for the floating menu layout: seven icon buttons passed in by a subclass
 * constructor, plus the current FloatMenuViewModel. The static inflate() methods inflate
 * view_floating_menu through the data binding library and cast the result to this type, and the
 * shorter overload supplies the default binding component. setViewModel() is left to the generated
 * subclass, which also updates the views, while getViewModel() returns the stored field.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mikepenz.iconics.view.IconicsImageButton;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import screenrecorder.bubble.FloatMenuViewModel;

public abstract class ViewFloatingMenuBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setViewModel(); it stays null until one is set.
   */
  public FloatMenuViewModel mViewModel;
  public final IconicsImageButton mainButton;
  public final IconicsImageButton firstButton;
  public final IconicsImageButton secondButton;
  public final IconicsImageButton thirdButton;
  public final IconicsImageButton fourthButton;
  public final IconicsImageButton fifthButton;
  public final IconicsImageButton sixthButton;

  public ViewFloatingMenuBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconicsImageButton mainButton, IconicsImageButton firstButton, IconicsImageButton secondButton,
      IconicsImageButton thirdButton, IconicsImageButton fourthButton, IconicsImageButton fifthButton,
      IconicsImageButton sixthButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainButton = mainButton;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.sixthButton = sixthButton;
  }

  public static ViewFloatingMenuBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewFloatingMenuBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // inflateInternal() builds the binding class mapped to this layout, and the cast holds because
    // that class extends this one.
    return ((ViewFloatingMenuBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.view_floating_menu, root, attachToRoot, component));
  }

  public abstract void setViewModel(FloatMenuViewModel viewModel);

  public FloatMenuViewModel getViewModel() {
    return mViewModel;
  }
}
