/*
 * Concrete binding for the main-edit fragment: a root FrameLayout plus an included tool-list
 * layout whose binding is registered as a child of this one. Invalidation, the pending check, the
 * lifecycle owner and execution are all forwarded to the child, so the include rebinds in step
 * with the parent. The parent itself binds no variables. Its dirty flags only record a full
 * invalidation (0x2) or a whole-binding change reported by the child (0x1).
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import photoedit.Layout;
import photoedit.Variable;

public class PeFragmentMainEditBindingImpl extends PeFragmentMainEditBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    // Two binding slots. setIncludes(0, ...) says the root at slot 0 contains the include tagged
    // "pe_list_edit_tool", stored in slot 1 and inflated from Layout.peListEditTool.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
        new String[]{"pe_list_edit_tool"},
        new int[]{1},
        new int[]{Layout.peListEditTool});
    sViewsWithIds = null;
  }

  // dirty flag
  public long mDirtyFlags = -1L;

  @NonNull
  public final FrameLayout rootFrame;

  public PeFragmentMainEditBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Two slots: the root frame and the included binding.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public PeFragmentMainEditBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A localFieldCount of 1 reserves one listener slot, local field 0, through which
    // onFieldChange hears about the included binding.
    super(bindingComponent, root, 1, (com.bravolia.module.photoedit.databinding.PeListEditToolBinding) bindings[1]);
    this.rootFrame = (FrameLayout) bindings[0];
    this.rootFrame.setTag(null);
    // Registers this binding as the parent of the include, so the child's rebind requests are
    // routed through this binding.
    setContainedBinding(editToolBinding);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation bit; 0x1 is left for changes reported by the included
        // binding.
        mDirtyFlags = 0x2L;
    }
    // The child is invalidated too, so both bind on the next pass.
    editToolBinding.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The parent counts as pending when only the child has work, even if its own flags are clear.
    if (editToolBinding.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The included binding gets the same owner, so any LiveData it observes follows the same
    // lifecycle.
    editToolBinding.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Local field 0 is the included tool binding.
        return onChangeEditTool((PeListEditToolBinding) object, fieldId);
    }
    return false;
  }

  public final boolean onChangeEditTool(PeListEditToolBinding EditTool, int fieldId) {
    // Only a whole-binding change (Variable.all) dirties the parent; changes to single properties
    // are ignored.
    if (fieldId == Variable.all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
            return true;
        }
    }
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
    // The child's bindings run in the same pass, right after the parent's flags are cleared.
    executeBindingsOn(editToolBinding);
  }
}
