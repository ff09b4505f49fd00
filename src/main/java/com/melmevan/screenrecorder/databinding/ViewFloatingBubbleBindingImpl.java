package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.mikepenz.iconics.view.IconicsImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import adapter.BindingAdapters;

import screenrecorder.bubble.FloatBubbleViewModel;

/**
 * Binds a floating bubble layout of a frame, an icon and a text view to a FloatBubbleViewModel,
 * redrawing only the views whose inputs changed.
 */
public class ViewFloatingBubbleBindingImpl extends ViewFloatingBubbleBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;
    // views
    public final FrameLayout frameLayout;
    public final IconicsImageView iconView;
    public final TextView textView;

    public ViewFloatingBubbleBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    /**
     * The bindings array must hold at least three views: index 0 the frame, 1 the icon, 2 the text
     * view.
     */
    public ViewFloatingBubbleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            );
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.iconView = (IconicsImageView) bindings[1];
        this.iconView.setTag(null);
        this.textView = (TextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR. 0x10 alone falls inside every mask tested in
                // executeBindings(), so earlier bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any reported change is still waiting for executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 6 is accepted; any other id leaves the binding unchanged and reports
        // false.
        if (6 == variableId) {
            setViewModel((FloatBubbleViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(FloatBubbleViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 3 (0x8) makes executeBindings() re-read all three live data from the new view model.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids must match the first argument of the updateLiveDataRegistration() calls in executeBindings(): 0 time text, 1
        // blink, 2 icon.
        switch (localFieldId) {
            case 0 :
                return onTextChanged((MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onBlinkVisibleChanged((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onIconVisibleChanged((LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    public final boolean onIconVisibleChanged(LiveData<java.lang.Boolean> ViewModelIconVisible, int fieldId) {
        // Only field id 0 marks the view dirty; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    public final boolean onTextChanged(MutableLiveData<java.lang.String> ViewModelTimeText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onBlinkVisibleChanged(MutableLiveData<java.lang.Boolean> ViewModelBlinkVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a change reported while executeBindings() runs sets its
            // bit again and is handled on the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIconVisibleGetValue = false;
        LiveData<java.lang.Boolean> ViewModelBlinkVisible = null;
        boolean viewModelBlinkVisibleGetValueBoolean = false;
        FloatBubbleViewModel viewModel = mViewModel;
        LiveData<java.lang.String> ViewModelTimeText = null;
        java.lang.Boolean viewModelIconVisibleValue = null;
        LiveData<java.lang.Boolean> ViewModelIconVisible = null;
        java.lang.Boolean viewModelBlinkVisibleValue = null;
        java.lang.String viewModelTimeTextValue = null;

        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 = text changed (0x1), new view model (0x8) or rebind all (0x10).
            if ((dirtyFlags & 0x19L) != 0) {

                // With no view model the live data stays null, so a null text reaches the text
                // view.
                if (viewModel != null) {
                    // read ViewModel.timeText
                    ViewModelTimeText = viewModel.getTimeText();
                }
                updateLiveDataRegistration(0, ViewModelTimeText);

                if (ViewModelTimeText != null) {
                    // read ViewModel.timeText.getValue()
                    viewModelTimeTextValue = ViewModelTimeText.getValue();
                }
            }
            // 0x1a = blink changed (0x2), new view model or rebind all.
            if ((dirtyFlags & 0x1aL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.blinkVisible
                    ViewModelBlinkVisible = viewModel.getBlinkVisible();
                }
                updateLiveDataRegistration(1, ViewModelBlinkVisible);

                if (ViewModelBlinkVisible != null) {
                    // read ViewModel.blinkVisible.getValue()
                    viewModelBlinkVisibleValue = ViewModelBlinkVisible.getValue();
                }

                // read safeUnbox(ViewModel.blinkVisible.getValue())
                viewModelBlinkVisibleGetValueBoolean = ViewDataBinding.safeUnbox(viewModelBlinkVisibleValue);
            }
            // 0x1c = icon changed (0x4), new view model or rebind all.
            if ((dirtyFlags & 0x1cL) != 0) {

                if (viewModel != null) {
                    // read ViewModel.iconVisible
                    ViewModelIconVisible = viewModel.getIconVisible();
                }
                updateLiveDataRegistration(2, ViewModelIconVisible);

                if (ViewModelIconVisible != null) {
                    // read ViewModel.iconVisible.getValue()
                    viewModelIconVisibleValue = ViewModelIconVisible.getValue();
                }

                // read safeUnbox(ViewModel.iconVisible.getValue())
                viewModelIconVisibleGetValue = ViewDataBinding.safeUnbox(viewModelIconVisibleValue);
            }
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            BindingAdapters.bindVisible(this.iconView, viewModelIconVisibleGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // The text view's visibility follows blinkVisible, not iconVisible.
            BindingAdapters.bindVisible(this.textView, viewModelBlinkVisibleGetValueBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, viewModelTimeTextValue);
        }
    }
    // dirty flags: bits 0-2 observed live data, bit 3 view model, bit 4 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
