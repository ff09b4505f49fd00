/*
 * Keeps the colour picker in step with the view model. Each executeBindings pass re-reads the
 * render colour LiveData and registers it as observed field 0. A later colour change then reaches
 * onFieldChange, raises bit 0x1 and triggers another pass. The picker's listener is rewired only
 * when the view model itself changed or on a full rebind.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.bravolia.module.videoedit.R;

import app.video.player.BR;

import videoedit.bgedit.ColorPickViewModel;

/**
 * Shows the view model's render colour as the picked colour, and makes the view model the
 * picker's listener. Dirty bits: 0x1 colour LiveData, 0x2 view model replaced, 0x4 full rebind.
 */
public class VeFragmentBgEditBindingImpl extends VeFragmentBgEditBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.color_pick_layout, 1);
    }

    /**
     * -1 keeps every bit dirty until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public VeFragmentBgEditBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public VeFragmentBgEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the observed colour LiveData, registered under id 0.
        super(bindingComponent, root, 1, (ColorPickLayout) bindings[1]);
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
        if (BR.viewModel == variableId) {
            setViewModel((ColorPickViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ColorPickViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Raises 0x2 so the next pass also hands the new view model to the picker as its
            // listener.
            mDirtyFlags |= 0x2L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Field 0 is the colour LiveData registered in executeBindings; returning true requests a
        // rebind.
        if (localFieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and cleared under the lock, so bits a setter raises during the pass survive for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ColorPickViewModel viewModel = this.mViewModel;
        LiveData<Integer> colorLiveData = viewModel != null ? viewModel.getRenderColor() : null;
        // Registering null stops observing the previous LiveData when the view model is gone.
        updateLiveDataRegistration(0, colorLiveData);
        // safeUnbox turns a missing view model or an unset colour into 0, so the picker then gets
        // colour 0.
        this.colorPickLayout.setSelectedColor(ViewDataBinding.safeUnbox(colorLiveData != null ? colorLiveData.getValue() : null));
        // Example: after a colour-only change, dirtyFlags is 0x1, the AND with 0x6 gives 0, and
        // the listener is left as it was.
        if ((dirtyFlags & 0x6L) != 0) {
            this.colorPickLayout.setColorPickedListener(viewModel);
        }
    }
}
