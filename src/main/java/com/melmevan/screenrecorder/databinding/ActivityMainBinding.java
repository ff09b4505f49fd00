/*
 * Declares the typed view fields of activity_main together with one MainViewModel variable, and
 * inflates that layout. The concrete subclass implements setViewModel, which stores the model in
 * mViewModel and schedules a rebind. That rebind reads the model's LiveData into the content
 * layout, the floating button and the state view. getViewModel returns only what was last set, and
 * null before any call.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.EnhanceViewPager;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.bottomview.BottomNavigationViewEx;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.melmevan.screenrecorder.R;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import viewmodel.MainViewModel;

public abstract class ActivityMainBinding extends ViewDataBinding {
  public final AdContainerView adContainer;

  public final AppBarLayout appBarLayout;

  public final Toolbar cabToolbar;

  public final BottomNavigationViewEx bottomNavigation;

  public final LinearLayout contentLayout;

  public final FloatingActionButton fab;

  public final StateView stateView;

  public final EnhanceViewPager mainViewPager;

  public final Toolbar toolbar;

  /**
   * Written by setViewModel in the subclass and read at each rebind, so a replaced model takes
   * effect on the next executeBindings.
   */
  public MainViewModel mViewModel;

  /**
   * The argument order must match the subclass's casts of the bindings array; two Toolbars are
   * passed, cabToolbar before toolbar, so swapping them would compile but bind the wrong views.
   */
  public ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerView adContainer, AppBarLayout appBarLayout, Toolbar cabToolbar,
      BottomNavigationViewEx bottomNavigation, LinearLayout contentLayout,
      FloatingActionButton fab, StateView stateView, EnhanceViewPager mainViewPager,
      Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.appBarLayout = appBarLayout;
    this.cabToolbar = cabToolbar;
    this.bottomNavigation = bottomNavigation;
    this.contentLayout = contentLayout;
    this.fab = fab;
    this.stateView = stateView;
    this.mainViewPager = mainViewPager;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(MainViewModel viewModel);

  public MainViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Deprecated path that takes an explicit component; the cast holds as long as activity_main maps
   * to this class.
   */
  @Deprecated
  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return (ActivityMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
