/*
 * Concrete binding for activity_fragment_container, rooted at a LinearLayout. It resolves the
 * three views with ids into their slots once and passes them to the superclass in the order
 * AdContainerView, FrameLayout, Toolbar, which is not their slot order.
 */
package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.melmevan.screenrecorder.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityFragmentContainerBindingImpl extends ActivityFragmentContainerBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * These slot numbers set the indexes into bindings in the constructor: toolbar is 1, ad
   * container 2, fragment container 3.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.toolbar, 1);
    sViewsWithIds.put(R.id.ad_container, 2);
    sViewsWithIds.put(R.id.fragment_container, 3);
  }

  public final LinearLayout rootLayout;

  public long mDirtyFlags;

  public ActivityFragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public ActivityFragmentContainerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (com.bravolia.module.ad.view.AdContainerView) bindings[2], (android.widget.FrameLayout) bindings[3], (androidx.appcompat.widget.Toolbar) bindings[1]
        );
    this.mDirtyFlags = -1L;
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // Clears the root's tag after mapping; setRootTag then stores this binding on the root view so
    // the binding can be found from that view later.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
      return false;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    // Only resets the dirty flags under the lock, since no view depends on data; after this,
    // hasPendingBindings returns false.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
