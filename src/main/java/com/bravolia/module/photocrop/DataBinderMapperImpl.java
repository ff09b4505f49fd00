/*
 * Creates the crop screen's binding from an inflated root view, checking both the layout id and
 * the root's tag. Any other layout id yields null. The right id with no tag, or with an unexpected
 * tag, throws, so a mismatched layout fails at once instead of binding the wrong views.
 */
package com.bravolia.module.photocrop;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photocrop.databinding.PcpActivityImageCropBindingImpl;

import res.ids.LayoutIds;

/**
 * Maps this module's one data-binding layout, the crop screen, to its binding implementation.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    if (layoutId != LayoutIds.cropActivityLayoutId) {
      return null;
    }
    Object tag = view.getTag();
    if (tag == null) {
      throw new RuntimeException("view must have a tag");
    }
    if ("layout/pcp_activity_image_crop_0".equals(tag)) {
      return new PcpActivityImageCropBindingImpl(bindingComponent, view);
    }
    throw new IllegalArgumentException("The tag for pcp_activity_image_crop is invalid. Received: " + tag);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
    // Multi-root layouts are not handled, and every request for one gets null.
    return null;
  }
}
