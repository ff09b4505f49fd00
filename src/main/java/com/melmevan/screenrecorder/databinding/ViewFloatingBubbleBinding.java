/*
 * Abstract base for the floating bubble layout binding: it stores the FloatBubbleViewModel that
 * the implementation's setViewModel writes and getViewModel returns. Both inflate overloads reach
 * inflateInternal with R.layout.view_floating_bubble; the three-argument one supplies the default
 * binding component.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import screenrecorder.bubble.FloatBubbleViewModel;

/**
 * Abstract binding for the floating bubble: its views are held by the implementation, the view
 * model here.
 */
public abstract class ViewFloatingBubbleBinding extends ViewDataBinding {
  public FloatBubbleViewModel mViewModel;

  public ViewFloatingBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public static ViewFloatingBubbleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit binding component and passes it unchanged to inflateInternal.
   */
  @Deprecated
  public static ViewFloatingBubbleBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return ((ViewFloatingBubbleBinding) ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.view_floating_bubble, root, attachToRoot, component));
  }

  public FloatBubbleViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Implemented by the generated subclass, which stores the view model into mViewModel.
   */
  public abstract void setViewModel(FloatBubbleViewModel viewModel);
}
