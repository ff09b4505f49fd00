/*
 * Abstract data-binding base for an edit-tool list layout: it exposes the HorizontalSelectLayout
 * root plus the items list and selected item variables. The concrete subclass supplies setItems
 * and pushes both variables into the layout; inflate uses the default binding component and
 * delegates to inflateInternal, which casts the binding built for LayoutIds.veListEditTool.
 */
package com.bravolia.module.videoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.tabs.SelectItem;
import app.video.player.LayoutIds;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import java.util.List;

public abstract class VeListEditToolBinding extends ViewDataBinding {

  /**
   * Root view of the layout; the concrete subclass receives it from the mapped bindings and passes
   * it in here.
   */
  public final HorizontalSelectLayout layout;

  /**
   * Last list given to setItems; executeBindings forwards it to the layout.
   */
  public List<SelectItem> items;

  /**
   * Last item given to setSelected; executeBindings forwards it to the layout.
   */
  public SelectItem selected;

  public VeListEditToolBinding(Object bindingComponent, View root, int localFieldCount,
      HorizontalSelectLayout layout) {
    super(bindingComponent, root, localFieldCount);
    this.layout = layout;
  }

  /**
   * Implemented by the subclass to store the list and schedule a rebind.
   */
  public abstract void setItems(List<SelectItem> items);

  /**
   * Inflates the layout with the given binding component.
   */
  @Deprecated
  public static VeListEditToolBinding inflateInternal(LayoutInflater inflater,
                                                      ViewGroup root,
                                                      boolean attachToRoot,
                                                      Object component) {
    // Throws ClassCastException if the binding created for this layout id is not a
    // VeListEditToolBinding.
    return (VeListEditToolBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.veListEditTool, root, attachToRoot, component);
  }

  /**
   * Inflates the layout with the default binding component.
   */
  public static VeListEditToolBinding inflate(LayoutInflater inflater,
                                              ViewGroup root,
                                              boolean attachToRoot) {
    return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
