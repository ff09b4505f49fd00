/*
 * Abstract data-binding base for a video frame list item that holds the bound BitmapLiveData and
 * offers static inflaters for the layout with id LayoutIds.veItemVideoFrame. inflate supplies the
 * default binding component and delegates to inflateInternal, which casts the binding built by
 * ViewDataBinding.inflateInternal to this type.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tabs.BitmapLiveData;
import app.video.player.LayoutIds;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

public abstract class VeItemVideoFrameBinding extends ViewDataBinding {

  /**
   * Bound frame source; the concrete subclass writes it in setData, which also registers it as
   * observed local field 0.
   */
  public BitmapLiveData data;

  public VeItemVideoFrameBinding(Object bindingComponent, View root, int localFieldCount) {
    super(bindingComponent, root, localFieldCount);
  }

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  public static VeItemVideoFrameBinding inflateInternal(LayoutInflater inflater,
                                                        ViewGroup root,
                                                        boolean attachToRoot,
                                                        Object component) {
    // Throws ClassCastException if the binding created for this layout id is not a
    // VeItemVideoFrameBinding.
    return (VeItemVideoFrameBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.veItemVideoFrame, root, attachToRoot, component);
  }

  /**
   * Inflates the layout with the default binding component.
   */
  public static VeItemVideoFrameBinding inflate(LayoutInflater inflater,
                                                ViewGroup root,
                                                boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
