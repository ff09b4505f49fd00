package com.bravolia.module.photoedit.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import android.widget.LinearLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;
import com.google.android.material.slider.Slider;

import app.listener.IndexClickListener;
import photoedit.BR;
import app.textedit.TextStrokeViewModel;

/**
 * Dirty bits: 0x1 outline width, 0x2 outline colour, 0x4 view model replaced, 0x8 full rebind.
 */
public class PeFragmentTextStrokeBindingImpl extends PeFragmentTextStrokeBinding implements IndexClickListener.OnIndexClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    public long mDirtyFlags = -1L;
    // views
    public final LinearLayout rootLayout;
    public final ColorPickLayout colorPicker;
    public final View.OnClickListener mCallback2;

    public PeFragmentTextStrokeBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PeFragmentTextStrokeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two LiveData slots: 0 value and 1 color, matching onFieldChange.
        super(bindingComponent, root, 2
                , (TextView) bindings[2]
                , (Slider) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.colorPicker = (ColorPickLayout) bindings[3];
        this.colorPicker.setTag(null);
        this.valueLabel.setTag(null);
        this.strokeSlider.setTag(null);
        setRootTag(root);
        // The listener is created with index 1, but onIndexClick ignores the index, so any click
        // on it resets the color.
        mCallback2 = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((TextStrokeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(TextStrokeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onValueChanged((MutableLiveData) object, fieldId);
            case 1 :
                return onColorChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onColorChanged(MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    public final boolean onValueChanged(MutableLiveData<Float> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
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
        TextStrokeViewModel viewModel = this.viewModel;
        String valueText = null;
        float sliderValue = 0.0F;
        int selectedAlpha = 0;
        int selectedColor = 0;
        boolean sliderEnabled = false;

        if ((dirtyFlags & 0xfL) != 0) {
            // outline width changed or view model replaced
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData valueLiveData = null;
                if (viewModel != null) {
                    valueLiveData = viewModel.getValue();
                }
                updateLiveDataRegistration(0, valueLiveData);
                Float value;
                if (valueLiveData != null) {
                    value = (Float) valueLiveData.getValue();
                } else {
                    value = null;
                }
                // A null value puts the slider at 0.0 and clears the label. Otherwise the label
                // shows Float.toString, e.g. 2.5F gives "2.5".
                sliderValue = ViewDataBinding.safeUnbox(value);
                if (value != null) {
                    valueText = value.toString();
                }
            }
            // outline colour changed or view model replaced
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData colorLiveData = null;
                if (viewModel != null) {
                    colorLiveData = viewModel.getColor();
                }
                updateLiveDataRegistration(1, colorLiveData);
                selectedColor = ViewDataBinding.safeUnbox(colorLiveData != null ? (Integer) colorLiveData.getValue() : null);
                // Alpha is the color's top byte, e.g. 0x80FF0000 gives 128. A missing color gives
                // 0 for both color and alpha.
                selectedAlpha = Color.alpha(selectedColor);
                // the slider only applies while a outline colour is set
                sliderEnabled = selectedColor != 0;
            }
        }
        // The view model is the pick listener, so it is rewired only on view model change or full
        // rebind.
        if ((dirtyFlags & 0xcL) != 0) {
            this.colorPicker.setColorPickedListener(viewModel);
        }
        // The reset listener does not depend on the view model, so it is set only on a full
        // rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            this.colorPicker.setColorResetClickListener(mCallback2);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.colorPicker.setSelectedAlpha(selectedAlpha);
            this.colorPicker.setSelectedColor(selectedColor);
            this.strokeSlider.setEnabled(sliderEnabled);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(this.valueLabel, valueText);
            this.strokeSlider.setValue(sliderValue);
        }
    }

    /**
     * This binding has a single callback. It reads the current view model at click time and does
     * nothing while it is null.
     */
    @Override
    public final void onIndexClick(int index, View view) {
        TextStrokeViewModel viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.resetColor();
        }
    }
}
