/*
 * Typed holder for the main-edit fragment layout. Its only exposed member is the binding of an
 * included tool-list layout. inflate passes the default component to inflateInternal with
 * Layout.fragmentMainEdit.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import photoedit.Layout;

public abstract class PeFragmentMainEditBinding extends ViewDataBinding {
  @NonNull
  public final PeListEditToolBinding editToolBinding;

  /**
   * The included layout's binding is built during the subclass's mapping step and handed in here.
   */
  public PeFragmentMainEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PeListEditToolBinding editToolBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editToolBinding = editToolBinding;
  }

  @NonNull
  public static PeFragmentMainEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeFragmentMainEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PeFragmentMainEditBinding) ViewDataBinding.inflateInternal(inflater, Layout.fragmentMainEdit, root, attachToRoot, component);
  }
}
