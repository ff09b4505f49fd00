/*
 * Pushes a list of item view models and a current one into the horizontal select layout. Each
 * setter ORs a bit into dirtyFlags and requests a rebind, and executeBindings swaps the bits out
 * under the lock and calls setItems or setSelectedItem only when their bits are set. Bit 0x1 is
 * the current item, 0x2 the list and 0x4 a full rebind.
 */
package com.bravolia.module.photoedit.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import viewmodel.ItemViewModel;

import com.bravolia.module.kernel.widget.HorizontalSelectLayout;

import photoedit.BR;

import java.util.List;

public class PeListEditToolBindingImpl extends PeListEditToolBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    public static final SparseIntArray viewIdMapping = null;
    public long dirtyFlags = -1L;

    public PeListEditToolBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // One tagged view is mapped, into slot 0.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, includedLayouts, viewIdMapping));
    }

    public PeListEditToolBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots: nothing here watches LiveData, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (HorizontalSelectLayout) bindings[0]
        );
        this.selectLayout.setTag(null);
        this.setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // The current item answers to BR.current and the list to BR.items; other ids return false.
        if (BR.current == variableId) {
            setViewModel((ItemViewModel) variable);
        } else if (BR.items == variableId) {
            setViewModels((List<ItemViewModel>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ItemViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.current);
        super.requestRebind();
    }

    @Override
    public void setViewModels(@Nullable List<ItemViewModel> viewModels) {
        this.viewModels = viewModels;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.items);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ItemViewModel viewModel = this.viewModel;
        List<ItemViewModel> viewModels = this.viewModels;

        // Mask 0x6: list set or full rebind. Example: after only setViewModel (flags 0x1) the list
        // is not passed again.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            this.selectLayout.setItems((List) viewModels);
        }
        // Mask 0x5: current item or full rebind. On a full rebind this runs after setItems, so the
        // selection is applied after the list in the same pass; a null current item is passed
        // through as null.
        if ((dirtyFlags & 0x5L) != 0) {
            // api target 1

            this.selectLayout.setSelectedItem((HorizontalSelectLayout.SelectableItem) viewModel);
        }
    }
}
