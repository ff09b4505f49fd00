/*
 * Exposes the Toolbar, AdContainerView and FrameLayout of activity_fragment_container as typed
 * fields, and inflates that layout. With no data variables, callers only inflate it and use the
 * views.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.ad.view.AdContainerView;
import com.melmevan.screenrecorder.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFragmentContainerBinding extends ViewDataBinding {
  public final AdContainerView adContainer;

  public final FrameLayout fragmentContainer;

  public final Toolbar toolbar;

  public ActivityFragmentContainerBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AdContainerView adContainer, FrameLayout fragmentContainer,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.fragmentContainer = fragmentContainer;
    this.toolbar = toolbar;
  }

  @Deprecated
  public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ActivityFragmentContainerBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_fragment_container, root, attachToRoot, component);
  }

  /**
   * Uses the default component from DataBindingUtil, so callers need no component of their own;
   * the deprecated overload above takes one explicitly and casts the result of inflateInternal.
   */
  public static ActivityFragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
