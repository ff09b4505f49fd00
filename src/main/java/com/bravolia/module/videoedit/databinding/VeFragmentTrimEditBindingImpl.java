package com.bravolia.module.videoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import trim.TrimEditViewModel;
import app.util.TimeUtil;
import app.video.player.BR;
import videoedit.ViewIds;

/**
 * Binds the trim screen's three time labels to the view model's first, second and third values.
 * The list, range and flexbox views are only looked up by id here.
 */
public class VeFragmentTrimEditBindingImpl extends VeFragmentTrimEditBinding  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts;
    @androidx.annotation.Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        includedLayouts = null;
        // Views that have ids but no bindings fill slots 4 to 6 of the bindings array, after the
        // root and the three labels.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ViewIds.flexbox_layout, 4);
        viewsWithIds.put(ViewIds.recycler_view, 5);
        viewsWithIds.put(ViewIds.range_view, 6);
    }

    // views
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @androidx.annotation.NonNull
    public final android.widget.TextView thirdText;
    @androidx.annotation.NonNull
    public final android.widget.TextView firstText;
    @androidx.annotation.NonNull
    public final android.widget.TextView secondText;

    @Override
    public void executeBindings() {
        // The flags are read and cleared under the lock. A change that arrives during binding sets
        // fresh bits and causes another pass instead of being lost.
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        TrimEditViewModel viewModel = this.viewModel;
        String thirdValueText = null;
        String firstValueText;
        String secondValueText;
        // 0x1f covers every bit. Each value is re-read when its own bit, the view model bit (0x8)
        // or the full rebind bit (0x10) is set, e.g. 0x19 = 0x1 | 0x8 | 0x10.
        if ((dirtyFlags & 0x1fL) != 0L) {
            if ((dirtyFlags & 0x19L) != 0L) {
                LiveData firstValueLiveData;
                if (viewModel != null) {
                    firstValueLiveData = viewModel.getFirstValue();
                } else {
                    firstValueLiveData = null;
                }
                // Registration slot 0 must match case 0 in onFieldChange, which sets bit 0x1.
                // Slots 1 and 2 pair with 0x2 and 0x4 the same way.
                updateLiveDataRegistration(0, firstValueLiveData);
                // A missing view model or an empty value unboxes to 0, so formatTime always
                // receives a number.
                firstValueText = TimeUtil.formatTime(ViewDataBinding.safeUnbox(firstValueLiveData != null ? (Integer) firstValueLiveData.getValue() : null), true);
            } else {
                firstValueText = null;
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                LiveData secondValueLiveData;
                if (viewModel != null) {
                    secondValueLiveData = viewModel.getSecondValue();
                } else {
                    secondValueLiveData = null;
                }
                updateLiveDataRegistration(1, secondValueLiveData);
                secondValueText = TimeUtil.formatTime(ViewDataBinding.safeUnbox(secondValueLiveData != null ? (Integer) secondValueLiveData.getValue() : null), true);
            } else {
                secondValueText = null;
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                LiveData thirdValueLiveData;
                if (viewModel != null) {
                    thirdValueLiveData = viewModel.getThirdValue();
                } else {
                    thirdValueLiveData = null;
                }
                updateLiveDataRegistration(2, thirdValueLiveData);
                thirdValueText = TimeUtil.formatTime(ViewDataBinding.safeUnbox(thirdValueLiveData != null ? (Integer) thirdValueLiveData.getValue() : null), true);
            }
        } else {
            firstValueText = null;
            secondValueText = null;
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            TextViewBindingAdapter.setText(this.thirdText, thirdValueText);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.firstText.setText(firstValueText);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.secondText, secondValueText);
        }
    }
    // dirty flag: bits 0-2 the three values, bit 3 the view model, bit 4 a full rebind
    public long mDirtyFlags = 0xffffffffffffffffL;
    public VeFragmentTrimEditBindingImpl(@androidx.annotation.Nullable DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 7 is the total view count: the root, the three labels and the three id-only views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includedLayouts, viewsWithIds));
    }
    public VeFragmentTrimEditBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed slots, one per value.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.bravolia.module.videoedit.widget.rangebar.RangeView) bindings[6]
            , (com.google.android.flexbox.FlexboxLayout) bindings[4]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.thirdText = (android.widget.TextView) bindings[1];
        this.thirdText.setTag(null);
        this.firstText = (android.widget.TextView) bindings[2];
        this.firstText.setTag(null);
        this.secondText = (android.widget.TextView) bindings[3];
        this.secondText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only the full rebind bit is set. Every mask in executeBindings includes it, so all
            // three labels refresh.
            mDirtyFlags = 0x10L;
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
            setViewModel((TrimEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable TrimEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // Each value mask includes 0x8, so a new view model makes all three values be re-read
            // and re-registered.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFirstValue((MutableLiveData<Integer>) object, fieldId);
            case 1 :
                return onChangeSecondValue((MutableLiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeThirdValue((MutableLiveData<Integer>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeFirstValue(MutableLiveData<Integer> ViewModelFirstValue, int fieldId) {
        // Only a whole-object change (BR._all) marks the label dirty. Any other field id is
        // reported as not handled.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeSecondValue(MutableLiveData<Integer> ViewModelSecondValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeThirdValue(MutableLiveData<Integer> ViewModelThirdValue, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
}
