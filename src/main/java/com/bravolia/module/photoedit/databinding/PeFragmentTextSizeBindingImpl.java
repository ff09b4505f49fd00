/*
 * Keeps a text-size panel in step with a TextSizeViewModel, whose size LiveData fills both a
 * number label and a slider. Setting the view model, an observed size change or invalidateAll each
 * raise a bit in mDirtyFlags under the object lock. executeBindings takes and clears those bits in
 * one step, re-registers the size LiveData in observer slot 0 and pushes its current value to both
 * views. onFieldChange is how the slot 0 observer feeds a change back into the flags.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.google.android.material.slider.Slider;

import photoedit.BR;
import app.textedit.TextSizeViewModel;

/**
 * Dirty bits: 0x1 size changed, 0x2 view model replaced, 0x4 full rebind.
 */
public class PeFragmentTextSizeBindingImpl extends PeFragmentTextSizeBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x4, so a new
     * binding reports pending work right away.
     */
    public long mDirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public PeFragmentTextSizeBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three views are mapped: the root layout at index 0, the slider at 1 and the label at 2,
        // with no includes or id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public PeFragmentTextSizeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot, used for the size LiveData observed in executeBindings.
        super(bindingComponent, root, 1
                , (TextView) bindings[2]
                , (Slider) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.valueLabel.setTag(null);
        this.sizeSlider.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, since a full rebind already covers every partial
            // bit.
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
        boolean variableSet = true;
        // Any other variable id is reported as not set.
        if (BR.viewModel == variableId) {
            setViewModel((TextSizeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TextSizeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only one; a change there marks 0x1 and returns true so the framework
        // schedules a rebind.
        if (localFieldId == 0 && fieldId == BR._all) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TextSizeViewModel viewModel = this.viewModel;
        // Mask 0x7 covers all three bits, so any change redoes the whole binding with no split by
        // bit.
        if ((dirtyFlags & 0x7L) != 0) {
            LiveData<Integer> sizeLiveData = viewModel != null ? viewModel.getSize() : null;
            // Passing null when there is no view model drops the previous observer from slot 0.
            updateLiveDataRegistration(0, sizeLiveData);
            Integer size = sizeLiveData != null ? sizeLiveData.getValue() : null;
            TextViewBindingAdapter.setText(this.valueLabel, size != null ? size.toString() : null);
            // A missing size leaves the label empty and puts the slider at 0; a size of 14 shows
            // "14" and moves the slider to 14.0.
            this.sizeSlider.setValue(safeUnbox(size));
        }
    }
}
