/*
 * Base binding for the sketch edit panel layout. It exposes the selector row, the color picker,
 * the paint size preview and two dividers. It also declares three layout variables: the action
 * list, the selected action, and the view model that supplies color and size. The setters are
 * abstract, and the subclass stores each value and schedules a rebind. inflate goes through
 * Layout.fragmentSkitchEdit with the default component.
 */
package com.bravolia.module.photoedit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.bravolia.module.photoedit.widget.PaintSizeView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import java.util.List;

import photoedit.Layout;
import edit.EditAction;
import app.photoedit.skitch.SkitchEditViewModel;

public abstract class PeFragmentSkitchEditBinding extends ViewDataBinding {
  @NonNull
  public final ColorPickLayout colorPickLayout;

  @NonNull
  public final View firstDivider;

  @NonNull
  public final HorizontalSelectLayout horizontalSelect;

  @NonNull
  public final PaintSizeView paintSizeView;

  @NonNull
  public final View secondDivider;

  /**
   * The last list passed to setItems; it is read during binding and pushed into the horizontal
   * selector.
   */
  public List<EditAction> mItems;

  /**
   * The last action passed to setSelectedItem; it is shown as the selection in the horizontal
   * selector.
   */
  public EditAction mSelectedItem;

  /**
   * The view model that supplies the size and color LiveData and is handed to the color picker as
   * its listener. Among the three variables, only this one has a getter here.
   */
  public SkitchEditViewModel mColorPickModel;

  /**
   * The parameter order differs from the field order, and the two dividers share the type View, so
   * swapped arguments would still compile.
   */
  public PeFragmentSkitchEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      HorizontalSelectLayout horizontalSelect, ColorPickLayout colorPickLayout, View firstDivider,
      View secondDivider, PaintSizeView paintSizeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalSelect = horizontalSelect;
    this.colorPickLayout = colorPickLayout;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.paintSizeView = paintSizeView;
  }

  /**
   * Each implementation must store the value, set its dirty bit and request a rebind; otherwise
   * the views keep showing stale data.
   */
  public abstract void setItems(@Nullable List<EditAction> items);

  public abstract void setSelectedItem(@Nullable EditAction selectedItem);

  public abstract void setColorPickModel(@Nullable SkitchEditViewModel colorPickModel);

  @Nullable
  public SkitchEditViewModel getColorPickModel() {
    return mColorPickModel;
  }

  @NonNull
  public static PeFragmentSkitchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component for this inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PeFragmentSkitchEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (PeFragmentSkitchEditBinding) ViewDataBinding.inflateInternal(inflater, Layout.fragmentSkitchEdit, root, attachToRoot, component);
  }
}
