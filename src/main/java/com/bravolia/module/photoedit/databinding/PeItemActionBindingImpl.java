/*
 * Shows one action item: the view model's icon name as icon text, dimmed while its enabled
 * LiveData is false, with frame clicks forwarded to the listener or the view model. The setters
 * and the slot 0 observer set dirty bits under the lock. executeBindings takes and clears them,
 * then updates only the view properties whose mask overlaps that snapshot. One IndexClickListener,
 * built in the constructor, is attached on the first full rebind.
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

import app.listener.IndexClickListener;

import viewmodel.ItemViewModel;

import com.bravolia.module.kernel.widget.SquareFrameLayout;
import com.mikepenz.iconics.view.IconicsTextView;

import photoedit.BR;

import viewbinding.ItemClickListener;

/**
 * Binds an ItemViewModel to a square frame holding an icon text ("{icon_name}"). Dirty bits: 0x1
 * enabled LiveData changed, 0x2 viewModel replaced, 0x4 listener replaced, 0x8 full rebind.
 */
public class PeItemActionBindingImpl extends PeItemActionBinding implements IndexClickListener.OnIndexClickListener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMapping = null;
    /**
     * Every bit is set until the constructor's invalidateAll narrows this to 0x8.
     */
    public long dirtyFlags = -1L;
    @NonNull
    public final SquareFrameLayout frameLayout;
    @NonNull
    public final IconicsTextView iconView;
    public final View.OnClickListener clickListener;

    public PeItemActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two views are mapped: the frame at index 0 and the icon text at index 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMapping));
    }

    public PeItemActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, used for the enabled LiveData.
        super(bindingComponent, root, 1);
        this.frameLayout = (SquareFrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.iconView = (IconicsTextView) bindings[1];
        this.iconView.setTag(null);
        this.setRootTag(root);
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
        // The view model is bound under the BR.item id.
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
            // Bit 0x4 is in no mask in executeBindings, because the listener is only read when a
            // click arrives.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        if (localFieldId == 0 && fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        final ItemViewModel viewModel = this.viewModel;
        boolean viewModelEnabled = false;
        String iconText = null;
        // 0xb is 0x1, 0x2 and 0x8 together. Enabled is re-read when it changes, when the model is
        // replaced or on a full rebind, while a listener change alone skips it.
        if ((dirtyFlags & 0xbL) != 0) {
            LiveData<Boolean> enabledLiveData = viewModel != null ? viewModel.getEnabled() : null;
            updateLiveDataRegistration(0, enabledLiveData);
            // A null model, LiveData or value counts as disabled.
            viewModelEnabled = safeUnbox(enabledLiveData != null ? enabledLiveData.getValue() : null);
        }
        // The icon depends only on the model, so the 0xa mask (0x2 and 0x8) gates it. A name undo
        // becomes "{undo}", and a null name or model leaves the text null.
        if ((dirtyFlags & 0xaL) != 0 && viewModel != null && viewModel.getIconName() != null) {
            iconText = "{" + viewModel.getIconName() + "}";
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.frameLayout.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            // Enabled items are fully opaque; disabled ones show at 0.3 alpha.
            this.iconView.setAlpha(viewModelEnabled ? 1.0f : 0.3f);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.iconView.setText(iconText);
        }
    }

    @Override
    public final void onIndexClick(int index, View view) {
        // A set listener takes precedence and gets the model even when it is null. The model's
        // onClick runs only when no listener is set.
        ItemViewModel vm = viewModel;
        ItemClickListener l = listener;
        if (l != null) {
            l.onItemClick(view, vm);
        } else if (vm != null) {
            vm.onClick();
        }
    }
}
