/*
 * Wires the cancel and confirm icons of the text-input layout to an ItemClickListener. No LiveData
 * is observed. Bit 0x1 marks a replaced listener and 0x2 a full invalidation, and only the latter
 * makes executeBindings attach the two IndexClickListener instances. A click reaches onIndexClick,
 * which reads the listener current at that moment and forwards the clicked view to it.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.photoedit.widget.InputEditText;
import com.mikepenz.iconics.view.IconicsImageView;

import app.listener.IndexClickListener;

import photoedit.BR;
import com.melmevan.screenrecorder.R;

import viewbinding.ItemClickListener;

public class PeFragmentTextInputBindingImpl extends PeFragmentTextInputBinding implements IndexClickListener.OnIndexClickListener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps the edit text's id to slot 3 of the bindings array so that mapBindings finds it by
        // id; unlike the icons, its tag is not cleared below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.inputText, 3);
    }

    // views
    public final ConstraintLayout rootLayout;
    public final View.OnClickListener mCallback1;
    public final View.OnClickListener mCallback2;

    public long mDirtyFlags = -1L;

    public PeFragmentTextInputBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four views: root at 0, cancel icon at 1, confirm icon at 2 and edit text at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public PeFragmentTextInputBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable slots, so onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (IconicsImageView) bindings[1]
                , (IconicsImageView) bindings[2]
                , (InputEditText) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cancelButton.setTag(null);
        this.confirmButton.setTag(null);
        setRootTag(root);
        mCallback1 = new IndexClickListener(this, 1);
        mCallback2 = new IndexClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        // The setter is registered under BR.listener, not BR.viewModel, despite the field's name.
        if (BR.listener == variableId) {
            setViewModel((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(ItemClickListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Setting the listener only records 0x1, which executeBindings ignores, because the
            // click listeners read the viewModel field when clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Only the full invalidation from the constructor attaches the listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            this.cancelButton.setOnClickListener(mCallback1);
            this.confirmButton.setOnClickListener(mCallback2);
        }
    }

    @Override
    public final void onIndexClick(int index, View view) {
        switch(index) {
            case 1:
            {
                ItemClickListener viewModel = this.viewModel;
                if (viewModel != null) {
                    // Both icons call the same method with a null second argument, so the receiver
                    // can tell cancel from confirm only by the view passed in.
                    viewModel.onItemClick(view, null);
                }
                break;
            }
            case 2:
            {
                ItemClickListener viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(view, null);
                }
                break;
            }
        }
    }
}
