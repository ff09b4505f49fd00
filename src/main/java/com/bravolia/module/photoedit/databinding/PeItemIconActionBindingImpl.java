/*
 * Binds one item view model to a square frame and its icon: the frame's click goes to
 * onIndexClick, the icon takes name, color and rotation from the view model, and its alpha follows
 * the view model's enabled LiveData. Setters OR bits into dirtyFlags and request a rebind, while
 * the LiveData callback ORs its bit and returns true so the library schedules one; executeBindings
 * takes and clears the bits and updates only the views they cover. Bit 0x1 is the enabled
 * LiveData, 0x2 the view model, 0x4 the listener and 0x8 a full rebind.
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

import com.bravolia.module.kernel.widget.SquareFrameLayout;
import com.mikepenz.iconics.view.IconicsImageView;

import photoedit.BR;

import viewbinding.ItemClickListener;

public class PeItemIconActionBindingImpl extends PeItemIconActionBinding implements IndexClickListener.OnIndexClickListener {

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
    public final IconicsImageView iconView;
    // listeners
    @SuppressWarnings("FieldCanBeLocal")
    public final View.OnClickListener clickListener;

    public PeItemIconActionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the layout's tagged views: slot 0 the frame,
        // slot 1 the icon.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includedLayouts, viewIdMapping));
    }

    public PeItemIconActionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1);
        this.frameLayout = (SquareFrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.iconView = (IconicsImageView) bindings[1];
        this.iconView.setTag(null);
        this.setRootTag(root);
        // listeners
        clickListener = new IndexClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigned, not ORed: 0x8 falls inside every mask executeBindings tests, so it alone
            // rebinds all views.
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
            // 0x4 is in none of the masks executeBindings tests, so a new listener changes no
            // view; it is only read when the frame is clicked.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.listener);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copy and clear happen under one lock, so a change arriving mid-bind sets fresh bits
            // for the next pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        final ItemViewModel viewModel = this.viewModel;

        boolean viewModelEnabled = false;

        String viewModelIconName = null;
        int viewModelIconColor = 0;

        LiveData<Boolean> viewModelEnabledLiveData = null;

        // Mask 0xb means LiveData, view model or full rebind; after only setListener (flags 0x4)
        // this block is skipped.
        if ((dirtyFlags & 0xbL) != 0) {
            if (viewModel != null) {
                // read viewModel.enabled
                viewModelEnabledLiveData = viewModel.getEnabled();
            }
            // Moves the slot-0 observer to the current view model's LiveData, or removes it when
            // that is null.
            updateLiveDataRegistration(0, viewModelEnabledLiveData);
            // safeUnbox maps a null value to false, so a missing view model or unset LiveData
            // leaves the icon dimmed at 0.3.
            viewModelEnabled = safeUnbox(viewModelEnabledLiveData != null ? viewModelEnabledLiveData.getValue() : null);

            if ((dirtyFlags & 0xbL) != 0) {
                if (viewModelEnabled) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }

        }
        // batch finished


        if ((dirtyFlags & 0xaL) != 0) {
            if (viewModel != null) {
                //read viewModel.getIconName()
                viewModelIconName = viewModel.getIconName();
                viewModelIconColor = viewModel.getIconColor();
            }
        }

        // batch finished


        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            this.frameLayout.setOnClickListener(clickListener);

        }

        if ((dirtyFlags & 0xbL) != 0) {
            // api target 11

            if (getBuildSdkInt() >= 11) {
                this.iconView.setAlpha(viewModelEnabled ? 1.0f : 0.3f);
            }
        }

        // Mask 0xa: view model or full rebind. A LiveData-only change (flags 0x1) updates alpha
        // but keeps icon, color and rotation.
        if ((dirtyFlags & 0xaL) != 0) {
            BindingAdapters.bindIcon(this.iconView, viewModelIconName, viewModelIconColor);
            this.iconView.setRotation(viewModel != null ? viewModel.getIconRotation() : 0);
        }
    }

    @Override
    public final void onIndexClick(int index, View view) {
        // A set listener wins and receives the view model even when null; only without one does a
        // non-null view model handle the click.
        ItemViewModel vm = viewModel;
        ItemClickListener l = listener;
        if (l != null) {
            l.onItemClick(view, vm);
        } else if (vm != null) {
            vm.onClick();
        }
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

}
