/*
 * Shows a Float playback speed from SpeedEditViewModel as text with an "X" suffix and as a slider
 * position. setViewModel and the LiveData change callback only set bits in mDirtyFlags and request
 * a rebind. executeBindings takes and clears those bits, re-registers the speed LiveData as local
 * field 0 and writes both views. No listener is attached here, so slider movements are not passed
 * back to the view model by this code.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.speededit.SpeedEditViewModel;
import app.video.player.BR;

public class VeFramgentSpeedEditBindingImpl extends VeFramgentSpeedEditBinding  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // No view is reached by id alone; all three come from binding tags.
        viewsWithIds = null;
    }

    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        SpeedEditViewModel viewModel = this.viewModel;
        java.lang.Float viewModelSpeed = null;
        java.lang.String viewModelSpeedString = null;
        // Mask 0x7 covers a speed change (bit 0), a new view model (bit 1) and a full rebind (bit
        // 2), and all three lead to the same read.
        long speedFlags = dirtyFlags & 0x7L;
        float viewModelSpeedUnboxed;
        if (speedFlags != 0L) {
            LiveData viewModelSpeedLiveData;
            if (viewModel != null) {
                viewModelSpeedLiveData = viewModel.getSpeed();
            } else {
                viewModelSpeedLiveData = null;
            }
            // Ties changes of the speed LiveData to onFieldChange with id 0. A null here drops the
            // old model's registration.
            updateLiveDataRegistration(0, viewModelSpeedLiveData);
            if (viewModelSpeedLiveData != null) {
                viewModelSpeed = (Float) viewModelSpeedLiveData.getValue();
            }
            // A speed of 1.5 gives "1.5X". The text uses the Float's string form, so a speed of 2
            // shows as "2.0X".
            viewModelSpeedString = viewModelSpeed + "X";
            // A null speed unboxes to 0 for the slider.
            viewModelSpeedUnboxed = ViewDataBinding.safeUnbox(viewModelSpeed);
        } else {
            viewModelSpeedUnboxed = 0.0F;
        }
        if (speedFlags != 0) {
            TextViewBindingAdapter.setText(this.speedText, viewModelSpeedString);
            this.speedSlider.setValue(viewModelSpeedUnboxed);
        }
    }
    // dirty flag: bit 0 the speed, bit 1 the view model, bit 2 a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    public VeFramgentSpeedEditBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Indexes 0 to 2 are the root, the label and the slider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }
    public VeFramgentSpeedEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the speed LiveData.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            , (com.google.android.material.slider.Slider) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.speedText.setTag(null);
        this.speedSlider.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the views show the current speed at once.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone falls inside 0x7, so a full rebind rereads the speed.
            mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((SpeedEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable SpeedEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 makes the next pass re-register the speed LiveData of the new model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSpeed((MutableLiveData<Float>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelSpeed(MutableLiveData<Float> ViewModelSpeed, int fieldId) {
        // Only a whole-value notification marks the speed dirty; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
}
