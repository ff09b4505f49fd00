/*
 * Binds one item view model to a square frame and a checkable icon: the frame's click goes to
 * onIndexClick, the icon's checked state and alpha follow the view model's checked LiveData, and
 * name, color and rotation come from the view model itself. Setters OR bits into dirtyFlags and
 * request a rebind, and the LiveData callback ORs its bit and returns true; executeBindings swaps
 * the bits out and updates only what they cover. Bit 0x1 is the checked LiveData, 0x2 the view
 * model, 0x4 the listener, 0x8 a full rebind.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import adapter.BindingAdapters;

import app.listener.IndexClickListener;

import viewmodel.ItemViewModel;

import com.bravolia.module.kernel.widget.IconicsCheckedImageView;
import com.bravolia.module.kernel.widget.SquareFrameLayout;

import photoedit.BR;

import viewbinding.ItemClickListener;

public class PeItemSkitchActionBindingImpl extends PeItemSkitchActionBinding implements IndexClickListener.OnIndexClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMapping = null;
    public long dirtyFlags = -1L;
    // views
    @NonNull
    @SuppressWarnings("FieldCanBeLocal")
    public final SquareFrameLayout frameLayout;
    @NonNull
    @SuppressWarnings("FieldCanBeLocal")
    public final IconicsCheckedImageView checkedIconView;
    // listeners
    @SuppressWarnings("FieldCanBeLocal")
    public final View.OnClickListener clickListener;

    public PeItemSkitchActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots are mapped from tagged views: 0 the frame, 1 the checked icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMapping));
    }

    public PeItemSkitchActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.frameLayout = (SquareFrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.checkedIconView = (IconicsCheckedImageView) bindings[1];
        this.checkedIconView.setTag(null);
        this.setRootTag(root);
        // listeners
        clickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        if (BR.item == variableId) {
            setViewModel((ItemViewModel) variable);
        } else if (BR.listener == variableId) {
            setListener((ItemClickListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable ItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    public void setListener(@Nullable ItemClickListener listener) {
        this.listener = listener;
        synchronized (this) {
            // Bit 0x4 matches no mask in executeBindings; the listener is read only at click time.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeChecked((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final ItemViewModel viewModel = this.viewModel;

        boolean viewModelChecked = false;

        String viewModelIconName = null;
        int viewModelIconColor = 0;

        LiveData<Boolean> viewModelCheckedLiveData = null;

        if ((dirtyFlags & 0xbL) != 0) {
            // Name and color are read inside the 0xb block but only when 0xa (view model or full
            // rebind) is set; on a LiveData-only pass (0x1) they stay null and 0, and the 0xa
            // guard at bindIcon keeps those defaults off the view.
            if ((dirtyFlags & 0xaL) != 0 && viewModel != null) {
                //read viewModel.getIconName()
                viewModelIconName = viewModel.getIconName();
                viewModelIconColor = viewModel.getIconColor();
            }
            if (viewModel != null) {
                // read viewModel.checked
                viewModelCheckedLiveData = viewModel.getChecked();
            }
            // Re-registering follows the current view model's LiveData and drops the old observer
            // when the view model changes.
            updateLiveDataRegistration(0, viewModelCheckedLiveData);
            // Null view model, null LiveData or null value all give false: unchecked and alpha
            // 0.4.
            viewModelChecked = safeUnbox(viewModelCheckedLiveData != null ? viewModelCheckedLiveData.getValue() : null);

            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModelChecked) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

        }
        // batch finished


        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.frameLayout.setOnClickListener(clickListener);

        }

        // Checked state and alpha are rewritten on any 0xb pass, so a checked LiveData change
        // (0x1) updates both without touching the icon.
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1 11

            this.checkedIconView.setChecked(viewModelChecked);
            if (getBuildSdkInt() >= 11) {
                this.checkedIconView.setAlpha(viewModelChecked ? 1.0f : 0.4f);
            }
        }

        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.bindIcon(this.checkedIconView, viewModelIconName, viewModelIconColor);
            // With no view model the rotation resets to 0 instead of keeping the previous item's
            // value.
            this.checkedIconView.setRotation(viewModel != null ? viewModel.getIconRotation() : 0);
        }
    }

    @Override
    public final void onIndexClick(int index, View view) {
        // The listener, when set, takes the click and gets the view model even if null; otherwise
        // a non-null view model's onClick runs, and with neither the click does nothing.
        ItemViewModel vm = viewModel;
        ItemClickListener l = listener;
        if (l != null) {
            l.onItemClick(view, vm);
        } else if (vm != null) {
            vm.onClick();
        }
    }

    private boolean onChangeChecked(MutableLiveData<Boolean> viewModelChecked, int fieldId) {
        // Only BR._all marks the LiveData dirty; any other field id returns false, so no rebind
        // follows.
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
