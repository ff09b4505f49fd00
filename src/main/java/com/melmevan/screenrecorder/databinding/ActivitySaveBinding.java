/*
 * Declares the typed views of activity_save, among them an ArcProgress, a RoundedImageView
 * thumbnail, two IconicsTextViews and a ConstraintLayout Flow, plus a SaveViewModel variable, and
 * inflates that layout. Callers inflate it, then hand a SaveViewModel to setViewModel.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravolia.module.ad.view.AdContainerView;
import com.github.lzyzsd.circleprogress.ArcProgress;
import com.makeramen.roundedimageview.RoundedImageView;
import com.mikepenz.iconics.view.IconicsTextView;
import com.melmevan.screenrecorder.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.save.SaveViewModel;

public abstract class ActivitySaveBinding extends ViewDataBinding {
  public final AdContainerView adContainer;

  public final ArcProgress progressBar;

  public final RoundedImageView thumbnail;

  public final IconicsTextView primaryText;

  public final IconicsTextView secondaryText;

  public final Flow flow;

  public final ConstraintLayout rootLayout;

  public final Toolbar toolbar;

  public SaveViewModel mViewModel;

  /**
   * The parameter order fixes how a subclass must pass its views; the two IconicsTextViews sit
   * side by side, so swapping primaryText and secondaryText would still compile.
   */
  public ActivitySaveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerView adContainer, ArcProgress progressBar, RoundedImageView thumbnail,
      IconicsTextView primaryText, IconicsTextView secondaryText, Flow flow,
      ConstraintLayout rootLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.progressBar = progressBar;
    this.thumbnail = thumbnail;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.flow = flow;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  /**
   * Abstract, so only a concrete subclass decides how the model is stored and which views rebind
   * from it.
   */
  public abstract void setViewModel(SaveViewModel viewModel);

  @Deprecated
  public static ActivitySaveBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ActivitySaveBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_save, root, attachToRoot, component);
  }

  /**
   * Uses DataBindingUtil's default component and returns the binding for activity_save, cast from
   * inflateInternal.
   */
  public static ActivitySaveBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
