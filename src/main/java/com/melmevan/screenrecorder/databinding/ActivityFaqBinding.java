/*
 * Holds typed references to the app bar, toolbar and RecyclerView of the activity_faq layout, and
 * inflates that layout into an instance. The layout has no data variables, so callers only inflate
 * it and then use the three view fields directly.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.melmevan.screenrecorder.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityFaqBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final RecyclerView faqList;

  public final Toolbar toolbar;

  /**
   * _localFieldCount is the number of observable slots the base class sets aside; the concrete
   * subclass passes 0 because nothing in this layout is observed.
   */
  public ActivityFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, RecyclerView faqList, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.faqList = faqList;
    this.toolbar = toolbar;
  }

  @Deprecated
  public static ActivityFaqBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ActivityFaqBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_faq, root, attachToRoot, component);
  }

  public static ActivityFaqBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
