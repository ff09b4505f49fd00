/*
 * Base binding for the text background color panel. It exposes no view fields, only a
 * TextBgColorViewModel variable whose setter a subclass implements. inflate goes through the
 * default component to inflateInternal with Layout.fragmentTextBgColor.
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
import app.textedit.TextBgColorViewModel;

public abstract class PeFragmentTextBgColorBinding extends ViewDataBinding {
  /**
   * The last model passed to setBgColorViewModel. No getter is declared here, so callers read the
   * field directly.
   */
  public TextBgColorViewModel mBgColorViewModel;

  public PeFragmentTextBgColorBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the model, mark it dirty and request a rebind.
   */
  public abstract void setBgColorViewModel(@Nullable TextBgColorViewModel bgColorViewModel);

  @NonNull
  public static PeFragmentTextBgColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeFragmentTextBgColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PeFragmentTextBgColorBinding) ViewDataBinding.inflateInternal(inflater, Layout.fragmentTextBgColor, root, attachToRoot, component);
  }
}
