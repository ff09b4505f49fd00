/*
 * Shows one header row whose root view is itself the TextView. setItem stores the item, marks a
 * bit, notifies property observers and requests a rebind; the next executeBindings pass reads the
 * stored item and writes its title.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.View;
import android.widget.TextView;

import screenshot.ScreenshotItem;

import androidx.databinding.ViewDataBinding;

/**
 * Dirty bits: 0x1 is the item, 0x2 is the full refresh of invalidateAll().
 */
public class ItemScreenshotHeadBindingImpl extends ItemScreenshotHeadBinding {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    public final TextView mboundView0;

    public ItemScreenshotHeadBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    public ItemScreenshotHeadBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets only the full-refresh bit, which is enough for the first pass to write the text.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value with the full-refresh bit alone.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        // Only id 2, the item, is accepted; anything else returns false.
        if (2 == variableId) {
            setItem((ScreenshotItem) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setItem(@androidx.annotation.Nullable ScreenshotItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ScreenshotItem item = this.item;
        // 0x3 covers an item change and the full refresh. A null item sets null text, which a
        // TextView shows as empty, so a recycled header is cleared.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mboundView0.setText(item != null ? item.getTitle() : null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
