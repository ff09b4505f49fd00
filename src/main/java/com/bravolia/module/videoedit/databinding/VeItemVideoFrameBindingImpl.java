/*
 * Concrete binding for the video frame item: it takes the square frame root and the image view
 * from the mapped bindings array and shows the Bitmap held by the bound BitmapLiveData. Pending
 * work lives in a dirty-flag bit set: bit 0x1 means the data changed and bit 0x2 means everything
 * is invalid. setData and invalidateAll set their bit and request a rebind, and a change reported
 * for local field 0 sets 0x1. executeBindings takes and clears the flags under the lock, then
 * pushes the current bitmap through BindingAdapters.setImageBitmap.
 */
package com.bravolia.module.videoedit.databinding;

import android.graphics.Bitmap;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.tabs.BitmapLiveData;
import app.video.player.BR;

import com.bravolia.module.kernel.widget.SquareFrameLayout;

import androidx.databinding.DataBindingComponent;

import adapter.BindingAdapters;

public class VeItemVideoFrameBindingImpl extends VeItemVideoFrameBinding  {

  public static final IncludedLayouts sIncludes = null;
  public static final SparseIntArray sViewsWithIds = null;
  // views
  public final SquareFrameLayout frameLayout;
  public final AppCompatImageView imageView;
  // runtime
  public long dirtyFlags = -1L;

  public VeItemVideoFrameBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Two views are mapped: index 0 is the root frame layout and index 1 is the image view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public VeItemVideoFrameBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One observable local field, id 0, which holds the BitmapLiveData.
    super(bindingComponent, root, 1
        );
    this.frameLayout = (SquareFrameLayout) bindings[0];
    this.frameLayout.setTag(null);
    this.imageView = (AppCompatImageView) bindings[1];
    this.imageView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces rather than ORs, so any earlier bits are dropped; 0x2 alone still passes the
        // 0x3 mask in executeBindings.
        dirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean onFieldChange(final int localFieldId, final Object object,
                               final int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onChangeData((BitmapLiveData) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeData(BitmapLiveData Data, int fieldId) {
    // Only a whole-object change (BR._all) marks the data dirty; any other field id is ignored and
    // returns false.
    if (fieldId == BR._all) {
        synchronized(this) {
                dirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }

  public void setData(BitmapLiveData data) {
    // Registers the new LiveData for observation under local field 0 before storing it, so later
    // value changes reach onChangeData.
    updateLiveDataRegistration(0, data);
    this.data = data;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // The variable id BR.item is routed to setData; every other id is reported as not set by
    // returning false.
    if (BR.item == variableId) {
      setData((BitmapLiveData) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copying and clearing under the lock means changes arriving while bindings run set fresh
        // bits for the next pass.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    BitmapLiveData dataLiveData = data;
    Bitmap data = null;

    if ((dirtyFlags & 0x3L) != 0) {
      Object dataGetValue = null;
      // With no LiveData bound the bitmap stays null and null is still passed to the adapter.
      if (dataLiveData != null) {
        dataGetValue = dataLiveData.getValue();
      }
      data = (Bitmap) dataGetValue;
    }
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setImageBitmap(this.imageView, data);
    }
  }
}
