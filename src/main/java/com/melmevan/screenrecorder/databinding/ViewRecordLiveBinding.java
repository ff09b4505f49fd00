/*
 * Declares the binding for the live recording overlay layout: switch, stop and zoom icon views, a
 * camera PreviewView and the current RecordLiveViewModel. The inflate() methods inflate
 * view_record_live through the data binding library and cast the result to this type, and the
 * shorter overload uses the default binding component. The generated subclass implements
 * setViewModel() and attaches the click listeners.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.camera.view.PreviewView;

import com.mikepenz.iconics.view.IconicsImageView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import screenrecorder.bubble.RecordLiveViewModel;

public abstract class ViewRecordLiveBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setViewModel() and read there each time a button is clicked.
   */
  public RecordLiveViewModel mViewModel;
  public final IconicsImageView switchButton;
  public final IconicsImageView stopButton;
  public final PreviewView livePreview;
  public final IconicsImageView zoomButton;

  public ViewRecordLiveBinding(Object _bindingComponent, View _root, int _localFieldCount,
      IconicsImageView switchButton, IconicsImageView stopButton, PreviewView livePreview,
      IconicsImageView zoomButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.switchButton = switchButton;
    this.stopButton = stopButton;
    this.livePreview = livePreview;
    this.zoomButton = zoomButton;
  }

  public static ViewRecordLiveBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewRecordLiveBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    // The cast holds because the binding class mapped to this layout extends this one.
    return ((ViewRecordLiveBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.view_record_live, root, attachToRoot, component));
  }

  public abstract void setViewModel(RecordLiveViewModel viewModel);

  public RecordLiveViewModel getViewModel() {
    return mViewModel;
  }
}
