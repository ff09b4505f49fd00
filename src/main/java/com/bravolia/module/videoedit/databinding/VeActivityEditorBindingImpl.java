/*
 * Builds the editor binding. The static table gives each view id a slot, mapBindings fills ten
 * slots with the root in slot 0, and the three-argument constructor passes the slots to the base
 * class as typed views. setViewModel and invalidateAll only set dirty bits and request a rebind.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.ad.view.AdContainerView;
import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.videoedit.R;
import com.bravolia.module.videoedit.VideoEditViewModel;
import com.bravolia.module.videoedit.engine.GLMediaView;

import app.video.player.BR;

/**
 * The layout binds no expressions: the activity drives its views, so a pass only clears the flags.
 */
public class VeActivityEditorBindingImpl extends VeActivityEditorBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Slot numbers must match the casts in the three-argument constructor, for example slot 5
        // is cast to GLMediaView; slot 0 is reserved for the root layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ve_top_panel, 1);
        sViewsWithIds.put(R.id.ve_toolbar, 2);
        sViewsWithIds.put(R.id.ve_ad_container, 3);
        sViewsWithIds.put(R.id.ve_media_layout, 4);
        sViewsWithIds.put(R.id.ve_gl_media_view, 5);
        sViewsWithIds.put(R.id.ve_edit_state_view, 6);
        sViewsWithIds.put(R.id.ve_save_progress, 7);
        sViewsWithIds.put(R.id.ve_bottom_panel, 8);
        sViewsWithIds.put(R.id.ve_tool_container, 9);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true until the first executeBindings.
     */
    public long mDirtyFlags = -1L;

    public VeActivityEditorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the slot count: the root plus the nine ids in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public VeActivityEditorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AdContainerView) bindings[3], (FrameLayout) bindings[8], (StateView) bindings[6],
                (GLMediaView) bindings[5], (FrameLayout) bindings[4], (ConstraintLayout) bindings[0], (ProgressBar) bindings[7],
                (FrameLayout) bindings[9], (Toolbar) bindings[2], (FrameLayout) bindings[1]);
        // Clears the root view's tag before setRootTag associates the root with this binding.
        this.veRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 marks a full rebind; 0x1 is the bit setViewModel raises.
            mDirtyFlags = 0x2L;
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
        // Only the viewModel id is accepted; any other id returns false, telling the caller the
        // variable was not set.
        if (BR.viewModel == variableId) {
            setViewModel((VideoEditViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(VideoEditViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Marks only the view model bit; no view reads the model, so the requested rebind
            // changes nothing on screen.
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With localFieldCount 0 nothing is observed, so no field change ever asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
