/*
 * Binds an Integer blur value from BlurEditViewModel to both a text label and a slider, and wires
 * a button whose click sets the value to 0. setViewModel and the LiveData change callback only set
 * bits in mDirtyFlags. executeBindings consumes those bits and rereads the LiveData registered as
 * local field 0. The ClickListener built with this binding as its Listener is attached to the
 * button during the first full bind.
 */
package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import blur.BlurEditViewModel;
import callback.ClickListener;
import app.video.player.BR;

public class VeFramgentBlurEditBindingImpl extends VeFramgentBlurEditBinding implements ClickListener.Listener  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // No view is reached by id alone; all four come from binding tags.
        viewsWithIds = null;
    }

    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.view.View.OnClickListener clickCallback;

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BlurEditViewModel viewModel = this.viewModel;
        int viewModelValueUnboxed = 0;
        java.lang.String viewModelValueToString = null;
        // Bits 0 to 2 all need the value: its own change, a new view model, or a full rebind. For
        // example, setViewModel leaves 0x2, which lies inside 0x7.
        long valueFlags = dirtyFlags & 0x7L;
        if (valueFlags != 0L) {
            LiveData viewModelValueLiveData;
            if (viewModel != null) {
                viewModelValueLiveData = viewModel.getValue();
            } else {
                viewModelValueLiveData = null;
            }
            // Ties changes of the value LiveData to onFieldChange with id 0. A null here drops the
            // old model's registration.
            updateLiveDataRegistration(0, viewModelValueLiveData);
            java.lang.Integer viewModelValue;
            if (viewModelValueLiveData != null) {
                viewModelValue = (Integer) viewModelValueLiveData.getValue();
            } else {
                viewModelValue = null;
            }
            // A value of 25 gives the text "25" and the slider 25.0. A null value leaves the text
            // null and moves the slider to 0.
            viewModelValueUnboxed = ViewDataBinding.safeUnbox(viewModelValue);
            if (viewModelValue != null) {
                viewModelValueToString = viewModelValue.toString();
            }
        }
        // The listener depends on no data, so it is attached only on a full rebind (bit 2).
        if ((dirtyFlags & 0x4L) != 0) {
            this.blurButton.setOnClickListener(this.clickCallback);
        }
        if (valueFlags != 0) {
            TextViewBindingAdapter.setText(this.valueText, viewModelValueToString);
            this.blurSlider.setValue(viewModelValueUnboxed);
        }
    }
    // dirty flag: bit 0 the value, bit 1 the view model, bit 2 a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    public VeFramgentBlurEditBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Maps indexes 0 to 3: root, button, label and slider.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, includedLayouts, viewsWithIds));
    }
    public VeFramgentBlurEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, because only the value LiveData is observed.
        super(bindingComponent, root, 1
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.google.android.material.slider.Slider) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.blurButton.setTag(null);
        this.valueText.setTag(null);
        this.blurSlider.setTag(null);
        setRootTag(root);
        // listeners
        this.clickCallback = new ClickListener(this, 1);
        // Runs after clickCallback is assigned, because the full bind it schedules attaches that
        // callback to the button.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 2 alone reaches both the value mask 0x7 and the listener check.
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
        // Only BR.viewModel is recognised; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((BlurEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@androidx.annotation.Nullable BlurEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Bit 1 lies inside 0x7, so the next pass re-registers the value LiveData of the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelValue((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelValue(MutableLiveData<Integer> ViewModelValue, int fieldId) {
        // Only a whole-value notification marks the value dirty; other field ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void onClick(int sourceId, android.view.View view) {
        final BlurEditViewModel viewModel = this.viewModel;
        boolean viewModelJavaLangObjectNull = false;

        // When no view model is set yet, the click does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            // the button resets the blur value
            viewModel.setValue(0);
        }
    }
}
