/*
 * Wires undo and redo icons to an undo/redo view model: clicks go through onIndexClick to undo or
 * redo, and each icon's alpha follows its own enabled LiveData. Setters OR bits into dirtyFlags
 * and request a rebind, the two LiveData callbacks OR theirs and return true, and executeBindings
 * swaps the bits out under the lock and refreshes only the parts they cover. Bit 0x1 is
 * undo-enabled, 0x2 redo-enabled, 0x4 the view model and 0x8 a full rebind.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.listener.IndexClickListener;

import com.mikepenz.iconics.view.IconicsImageView;

import photoedit.BR;

import ui.photoedit.UnRedoViewModel;

public class PeViewUnredoToolBindingImpl extends PeViewUnredoToolBinding implements IndexClickListener.OnIndexClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMapping = null;
    public long dirtyFlags = -1L;
    // views
    @NonNull
    @SuppressWarnings("FieldCanBeLocal")
    public final LinearLayout rootLayout;
    // listeners
    @SuppressWarnings("FieldCanBeLocal")
    public final View.OnClickListener undoClickListener;
    @SuppressWarnings("FieldCanBeLocal")
    public final View.OnClickListener redoClickListener;

    public PeViewUnredoToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three tagged views are mapped: slot 0 the root linear layout, 1 the redo icon, 2 the
        // undo icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, includedLayouts, viewIdMapping));
    }

    public PeViewUnredoToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the undo-enabled LiveData, 1 for redo-enabled, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
                , (IconicsImageView) bindings[2]
                , (IconicsImageView) bindings[1]
        );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.undoView.setTag(null);
        this.redoView.setTag(null);
        this.setRootTag(root);
        // listeners
        undoClickListener = new IndexClickListener(this, 2);
        // Index 1 is the value onIndexClick treats as redo, and the undo listener above uses 2;
        // swapping them swaps the buttons.
        redoClickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls within 0xd, 0xe and 0xf, so a full rebind refreshes both icons and
            // reinstalls both click listeners.
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((UnRedoViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable UnRedoViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // 0x4 is in both 0xd and 0xe, so a new view model re-registers both LiveData
            // observers.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeUndoEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeRedoEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        boolean viewModelRedoGetEnabled = false;
        boolean viewModelUndoGetEnabled = false;
        LiveData<Boolean> viewModelRedoEnabled = null;
        LiveData<Boolean> viewModelUndoEnabled = null;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UnRedoViewModel viewModel = this.viewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd: undo LiveData, view model or full rebind. Example: a redo-enabled change
            // alone sets 0x2, so this block is skipped and the undo observer stays as it is.
            if ((dirtyFlags & 0xdL) != 0) {
                if (viewModel != null) {
                    // read viewModel.undoEnabled
                    viewModelUndoEnabled = viewModel.getUndoEnabled();
                }
                // Moves slot 0's observer to the current view model's undo LiveData, or removes it
                // when there is none.
                updateLiveDataRegistration(0, viewModelUndoEnabled);
                // safeUnbox gives false for a null value, so with no view model both icons draw at
                // 0.3 alpha.
                viewModelUndoGetEnabled = safeUnbox(viewModelUndoEnabled != null ? viewModelUndoEnabled.getValue() : null);
                if ((dirtyFlags & 0xdL) != 0) {
                    if (viewModelUndoGetEnabled) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
            // Mask 0xe: redo LiveData, view model or full rebind, registering into slot 1.
            if ((dirtyFlags & 0xeL) != 0) {
                if (viewModel != null) {
                    // read viewModel.redoEnabled
                    viewModelRedoEnabled = viewModel.getRedoEnabled();
                }
                updateLiveDataRegistration(1, viewModelRedoEnabled);
                viewModelRedoGetEnabled = safeUnbox(viewModelRedoEnabled != null ? viewModelRedoEnabled.getValue() : null);
                if ((dirtyFlags & 0xeL) != 0) {
                    if (viewModelRedoGetEnabled) {
                        dirtyFlags |= 0x20L;
                    } else {
                        dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.undoView.setOnClickListener(undoClickListener);
            // Both listeners are installed only on a full rebind; setViewModel does not reinstall
            // them, since the handlers read viewModel at click time.
            this.redoView.setOnClickListener(redoClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                 // Enabled draws at full opacity, disabled at 0.3; alpha is the only effect, as
                 // onIndexClick does not check it.
                 this.undoView.setAlpha((viewModelUndoGetEnabled) ? (float) 1 : (float) 0.3);
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (getBuildSdkInt() >= 11) {
                this.redoView.setAlpha((viewModelRedoGetEnabled) ? (float) 1 : (float) 0.3);
            }
        }
    }
    // callbacks

    @Override
    public final void onIndexClick(int index, View view) {
        // Each case reads viewModel at click time, so a click with no view model set is ignored.
        switch(index) {
            case 1: {
                // viewModel
                UnRedoViewModel viewModel = this.viewModel;

                if (viewModel != null) {
                    // viewModel.redo()
                    viewModel.redo();
                }
                break;
            }
            case 2: {
                // viewModel
                UnRedoViewModel viewModel = this.viewModel;

                if (viewModel != null) {
                    // viewModel.undo()
                    viewModel.undo();
                }
                break;
            }
        }
    }

    private boolean onChangeUndoEnabled(MutableLiveData<Boolean> viewModelUndoEnabled, int fieldId) {
        // Only BR._all counts as a change; other field ids return false, and the bit 0x1 set here
        // drives the undo block on the next pass.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRedoEnabled(MutableLiveData<Boolean> viewModelRedoEnabled, int fieldId) {
        // Same as for undo, but sets 0x2 so only the redo block and redo alpha are redone.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

}
