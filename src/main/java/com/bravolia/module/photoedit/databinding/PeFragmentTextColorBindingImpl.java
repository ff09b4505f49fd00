/*
 * Keeps a ColorPickLayout in step with a text-color view model. The model's alpha and color
 * LiveData are observed in slots 0 and 1. A change to either, or a replaced model, only sets a bit
 * in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those bits under
 * the lock and pushes just the affected values into the picker. Bit 0x1 means alpha changed, 0x2
 * color changed, 0x4 model replaced and 0x8 full invalidation; the model is also given to the
 * picker as its color-picked listener.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bravolia.module.kernel.widget.colorpicker.ColorPickLayout;

import photoedit.BR;
import app.textedit.TextColorViewModel;

public class PeFragmentTextColorBindingImpl extends PeFragmentTextColorBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout rootLayout;
    public final ColorPickLayout colorPicker;

    /**
     * Starts with every bit set; the constructor's invalidateAll then narrows it to the single
     * full-invalidation bit 0x8.
     */
    public long mDirtyFlags = -1L;

    public PeFragmentTextColorBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of views gathered into the bindings array: index 0 is the root
        // FrameLayout and index 1 the color picker.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public PeFragmentTextColorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the alpha LiveData and 1 for the color LiveData, the ids
        // onFieldChange switches on.
        super(bindingComponent, root, 2);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.colorPicker = (ColorPickLayout) bindings[1];
        this.colorPicker.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x8 lies inside every mask executeBindings tests (0xd, 0xe, 0xc), so a full
            // invalidation refreshes alpha, color and the listener.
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
            setTextColorViewModel((TextColorViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTextColorViewModel(TextColorViewModel viewModel) {
        this.mTextColorViewModel = viewModel;
        synchronized (this) {
            // 0x4 also lies in all three update masks, so a new model re-reads both LiveData
            // values and re-sets the listener.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onAlphaChanged((MutableLiveData) object, fieldId);
            case 1 :
                return onSelectedColorChanged((MutableLiveData) object, fieldId);
        }
        return false;
    }

    public final boolean onAlphaChanged(MutableLiveData<Integer> liveData, int fieldId) {
        // Only a whole-object change marks the binding dirty; any other field id returns false and
        // requests nothing.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    public final boolean onSelectedColorChanged(MutableLiveData<Integer> liveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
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
        TextColorViewModel viewModel = this.mTextColorViewModel;
        int selectedAlpha = 0;
        int selectedColor = 0;

        if ((dirtyFlags & 0xfL) != 0) {
            // alpha changed or view model replaced
            if ((dirtyFlags & 0xdL) != 0) {
                LiveData alphaLiveData = null;
                if (viewModel != null) {
                    alphaLiveData = viewModel.getAlphaLiveData();
                }
                // Moves slot 0's observer onto the current model's alpha LiveData, or drops it
                // when there is none, so an old model stops triggering rebinds.
                updateLiveDataRegistration(0, alphaLiveData);
                // A missing model or unset value unboxes to 0, so the picker then gets alpha 0.
                selectedAlpha = ViewDataBinding.safeUnbox(alphaLiveData != null ? (Integer) alphaLiveData.getValue() : null);
            }
            // color changed or view model replaced
            if ((dirtyFlags & 0xeL) != 0) {
                LiveData colorLiveData = null;
                if (viewModel != null) {
                    colorLiveData = viewModel.getColorLiveData();
                }
                updateLiveDataRegistration(1, colorLiveData);
                selectedColor = ViewDataBinding.safeUnbox(colorLiveData != null ? (Integer) colorLiveData.getValue() : null);
            }
        }
        // Uses the same mask as the block that computed selectedAlpha, so the picker never
        // receives the placeholder 0 after only a color change.
        if ((dirtyFlags & 0xdL) != 0) {
            this.colorPicker.setSelectedAlpha(selectedAlpha);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.colorPicker.setSelectedColor(selectedColor);
        }
        // 0xc covers only model replacement and full invalidation; alpha or color changes leave
        // the listener as it is.
        if ((dirtyFlags & 0xcL) != 0) {
            this.colorPicker.setColorPickedListener(viewModel);
        }
    }
}
