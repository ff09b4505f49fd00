/*
 * Each setter stores its value, raises its own dirty bit and requests a rebind. executeBindings
 * takes and clears the bits under the lock, then pushes only the changed values into the list
 * view.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;
import com.bravolia.module.videoedit.R;

import app.tabs.SelectItem;

import java.util.List;

/**
 * Items are applied before the selection. Dirty bits: 0x1 actions, 0x2 current action, 0x4 full
 * rebind.
 */
public class VeFragmentFitEditBindingImpl extends VeFragmentFitEditBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ve_edit_action_list, 1);
    }

    /**
     * -1 keeps everything dirty until the first pass.
     */
    public long mDirtyFlags = -1L;

    public VeFragmentFitEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public VeFragmentFitEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (HorizontalSelectLayout) bindings[1]);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Always false: the actions and the current action can only be set through their typed
        // setters, not by variable id.
        return false;
    }

    @Override
    public void setActions(List<SelectItem> actions) {
        this.mActions = actions;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public void setCurrentAction(SelectItem currentAction) {
        this.mCurrentAction = currentAction;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x5 means the actions changed or a full rebind was requested; with only 0x2 set, the
        // items are not reset.
        if ((dirtyFlags & 0x5L) != 0) {
            this.veEditActionList.setItems(mActions);
        }
        // Example: after invalidateAll (0x4), both checks pass, so the items are set before the
        // selection is applied to them.
        if ((dirtyFlags & 0x6L) != 0) {
            this.veEditActionList.setSelectedItem(mCurrentAction);
        }
    }
}
