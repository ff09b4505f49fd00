/*
 * Shows one app's icon and name in a row, read from an AudioInternalAppItem. setViewModel stores
 * the item and marks bit 0x1; executeBindings() then calls getAppName() and getAppIcon() and
 * passes the results to the ImageView and TextView binding adapters. The item is not observed, so
 * a change inside the same item shows only after setViewModel() or invalidateAll() is called
 * again.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.View;

import settings.AudioInternalAppItem;

import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Dirty bits: 0x1 is the view model and 0x2 is the full refresh set by invalidateAll().
 */
public class ItemAudioInternalAppInfoBindingImpl extends ItemAudioInternalAppInfoBinding  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No id-only views; all three are found by their binding tags.
     */
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @androidx.annotation.NonNull
    public final android.widget.LinearLayout rootLayout;
    @androidx.annotation.NonNull
    public final androidx.appcompat.widget.AppCompatImageView appIcon;
    @androidx.annotation.NonNull
    public final android.widget.TextView appName;

    public ItemAudioInternalAppInfoBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Three slots: root 0, icon 1, name 2.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public ItemAudioInternalAppInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.appIcon = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.appIcon.setTag(null);
        this.appName = (android.widget.TextView) bindings[2];
        this.appName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // executeBindings() masks with 0x3, so this bit alone rebinds the icon and the name.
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
        boolean variableSet = true;
        // Id 2 matches notifyPropertyChanged(2) in setViewModel; other ids change nothing and
        // return false.
        if (2 == variableId) {
            setViewModel((AudioInternalAppItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed; the next pass then passes a null icon and a null name to the adapters.
     */
    public void setViewModel(@androidx.annotation.Nullable AudioInternalAppItem ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field count is 0, so nothing is registered and there is no change to record.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a setViewModel() call during the pass
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioInternalAppItem viewModel = this.viewModel;
        java.lang.CharSequence viewModelAppName = null;
        android.graphics.drawable.Drawable viewModelAppIcon = null;


        // 0x3 is either bit. Example: after setViewModel the flags are 0x1, and 0x1 & 0x3 = 0x1,
        // so name and icon are read; with a null item both stay null.
        if ((dirtyFlags & 0x3L) != 0 && (viewModel) != (null)) {


            viewModelAppName = viewModel.getAppName();
            viewModelAppIcon = viewModel.getAppIcon();
        }

        if ((dirtyFlags & 0x3L) != 0) {

            ImageViewBindingAdapter.setImageDrawable(this.appIcon, viewModelAppIcon);
            TextViewBindingAdapter.setText(this.appName, viewModelAppName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
