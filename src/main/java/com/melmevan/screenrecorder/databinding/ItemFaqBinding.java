/*
 * Abstract base for the FAQ row binding: it holds the FaqItem and ItemClickListener fields that
 * the implementation's setters write and its bind and click code read. inflate builds that
 * implementation from R.layout.item_faq with the default binding component.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import model.FaqItem;
import viewbinding.ItemClickListener;

/**
 * Binding for R.layout.item_faq: the question and the answer of one FaqItem; variable 5 is the
 * click handler.
 */
public abstract class ItemFaqBinding extends ViewDataBinding {
  /**
   * Read while binding for the texts and again at tap time as the argument handed to the handler.
   */
  public FaqItem mItem;

  public ItemClickListener mHandler;

  public ItemFaqBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setItem(FaqItem item);

  public abstract void setHandler(ItemClickListener handler);

  public static ItemFaqBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Inflates the layout and returns the binding instance created for it.
    return (ItemFaqBinding) ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.item_faq, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
