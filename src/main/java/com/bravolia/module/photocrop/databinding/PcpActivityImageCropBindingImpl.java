/*
 * Concrete binding for the crop activity layout: the static table assigns view ids to slots,
 * mapBindings fills a four-slot array from the inflated root, and the three-argument constructor
 * casts those slots into the base class's typed fields. No variables or observable fields are
 * bound, so rebinding only sets and clears mDirtyFlags.
 */
package com.bravolia.module.photocrop.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.bravolia.module.photocrop.crop.CropImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import res.ids.ViewIds;

public class PcpActivityImageCropBindingImpl extends PcpActivityImageCropBinding {

    // Included layouts
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;

    // pending rebind flags
    public long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slot numbers are the array indexes the constructor reads: slot 1 is cast to Toolbar,
        // slot 2 to FrameLayout and slot 3 to CropImageView, while slot 0 is left for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.toolbar, 1);
        sViewsWithIds.put(ViewIds.frameLayout, 2);
        sViewsWithIds.put(ViewIds.cropImageView, 3);
    }

    public PcpActivityImageCropBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array length is 4: one slot for the root plus the three ids registered in the static
        // block.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PcpActivityImageCropBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count; with nothing observed, onFieldChange has no field to
        // react to and returns false.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[0]
                , (FrameLayout) bindings[2]
                , (CropImageView) bindings[3]
                , (Toolbar) bindings[1]
        );
        // Drops the root's plain view tag once the views are mapped; setRootTag then associates
        // this binding with the root view.
        this.relativeLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A nonzero flag makes hasPendingBindings() report pending work until executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        // The rebind is requested after the flag is set and outside the lock, so the
        // executeBindings that follows finds pending work to clear.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int localFieldId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Resetting to 0 makes hasPendingBindings() return false until invalidateAll() runs again.
            mDirtyFlags = 0L;
        }
    }
}
