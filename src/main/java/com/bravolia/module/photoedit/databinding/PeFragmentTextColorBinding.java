/*
 * Base binding for the text color panel. It exposes no view fields and declares a single
 * TextColorViewModel variable, kept in mTextColorViewModel and set through an abstract setter.
 * inflate passes the default component to inflateInternal with Layout.fragmentTextColor.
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
import app.textedit.TextColorViewModel;

public abstract class PeFragmentTextColorBinding extends ViewDataBinding {
  /**
   * The last model passed to setTextColorViewModel. It has no getter here, so callers read the
   * field directly.
   */
  public TextColorViewModel mTextColorViewModel;

  public PeFragmentTextColorBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the model and schedule a rebind for the panel to reflect it.
   */
  public abstract void setTextColorViewModel(@Nullable TextColorViewModel textColorViewModel);

  @NonNull
  public static PeFragmentTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeFragmentTextColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PeFragmentTextColorBinding) ViewDataBinding.inflateInternal(inflater, Layout.fragmentTextColor, root, attachToRoot, component);
  }
}
