/*
 * Concrete binding for the image-edit activity layout that fills the base class fields with views
 * found in the inflated tree. The layout has no variables and no observed values, so the
 * dirty-flag logic only tracks the first full bind. invalidateAll sets a single bit,
 * hasPendingBindings reports it, and executeBindings clears it without touching any view.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.photoedit.widget.ImageEditView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photoedit.Id;

public class PeActivityImageEditBindingImpl extends PeActivityImageEditBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Assigns each view id a slot index in the array that mapBindings fills; slot 0 is left for
    // the root.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(Id.contentFrame, 1);
    sViewsWithIds.put(Id.toolbar, 2);
    sViewsWithIds.put(Id.bottomFrame, 3);
    sViewsWithIds.put(Id.imageEdit, 4);
    sViewsWithIds.put(Id.adContainer, 5);
    sViewsWithIds.put(Id.stateView, 6);
  }

  // dirty flag
  public long mDirtyFlags = -1L;

  public PeActivityImageEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the tree under root and fills 7 slots: the root plus the six ids listed in
    // sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  public PeActivityImageEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (AdContainerView) bindings[2], (FrameLayout) bindings[5], (ConstraintLayout) bindings[0], (StateView) bindings[6], (Toolbar) bindings[1], (FrameLayout) bindings[3], (ImageEditView) bindings[4]);
    // Clears the root layout's tag once mapping has located it.
    this.rootLayout.setTag(null);
    // setRootTag stores this binding on the root view, so DataBindingUtil.getBinding on that view
    // returns it.
    setRootTag(root);
    // Marks the binding dirty and schedules the first bind pass.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x1 is the only flag bit, because there are no variables or observables to track
        // separately.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Any nonzero flag means a rebind is scheduled but has not yet run.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // The layout declares no variables; any id is reported as set and nothing is stored.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so no change notification ever triggers a rebind.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        // Only clears the pending flag, because nothing in this layout is bound to an expression.
        mDirtyFlags = 0;
    }
  }
}
