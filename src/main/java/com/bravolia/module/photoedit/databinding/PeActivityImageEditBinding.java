/*
 * Holds typed references to the views of the image-edit activity layout and inflates that layout
 * through the data binding library. The abstract class only stores the seven view references
 * handed to its constructor, and a concrete subclass finds them in the inflated hierarchy and
 * passes them up. Callers use inflate, which goes through ViewDataBinding.inflateInternal with the
 * layout constant. They then reach each view through the public final fields instead of looking it
 * up by id.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.photoedit.widget.ImageEditView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import photoedit.Layout;

public abstract class PeActivityImageEditBinding extends ViewDataBinding {
  @NonNull
  public final AdContainerView adContainer;

  @NonNull
  public final FrameLayout bottomFrame;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageEditView imageEditView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final StateView stateView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameter order differs from the field order. contentFrame and bottomFrame are both
   * FrameLayout, so a subclass that swaps them still compiles and binds the wrong frame to each
   * field.
   */
  public PeActivityImageEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AdContainerView adContainer, FrameLayout contentFrame, ConstraintLayout rootLayout,
      StateView stateView, Toolbar toolbar, FrameLayout bottomFrame,
      ImageEditView imageEditView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.adContainer = adContainer;
    this.contentFrame = contentFrame;
    this.rootLayout = rootLayout;
    this.stateView = stateView;
    this.toolbar = toolbar;
    this.bottomFrame = bottomFrame;
    this.imageEditView = imageEditView;
  }

  @NonNull
  public static PeActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the app-wide default binding component, so any component set through
    // DataBindingUtil.setDefaultComponent applies to this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates Layout.activityImageEdit and returns the binding object registered
    // for it; the cast relies on that layout mapping to this class.
    return (PeActivityImageEditBinding) ViewDataBinding.inflateInternal(inflater, Layout.activityImageEdit, root, attachToRoot, component);
  }
}
