/*
 * Drives the files fragment's swipe-refresh layout and StateView from a FileLoadViewModel and a
 * child-scroll callback. The view model's loading and deleting LiveData are registered as local
 * fields 0 and 1; when one changes, onFieldChange() sets that field's dirty bit and the next
 * executeBindings() pass rereads only the values under that bit. A pull to refresh comes back
 * through the RefreshListenerImpl into onRefresh(), which asks the current view model to load
 * files again. Each view property is written in its own mask block, so a change to one input
 * leaves the others untouched.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.fileload.FileLoadViewModel;

import com.bravolia.module.kernel.widget.EnhanceSwipeRefreshLayout;
import com.bravolia.module.kernel.widget.StateView;

import androidx.databinding.ViewDataBinding;

import callback.RefreshListenerImpl;

import adapter.ViewBindingAdapters;

/**
 * Dirty bits: 0x1 is loading, 0x2 is deleting, 0x4 is the scroll callback, 0x8 is the view model,
 * and 0x10 is the full refresh set by invalidateAll().
 */
public class FragmentFilesBindingImpl extends FragmentFilesBinding implements RefreshListenerImpl.RefreshHandler {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Only the RecyclerView is found by id, at slot 2; slots 0 and 1, the swipe layout and the
        // StateView, are found by binding tag.
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.files_recyclerview, 2);
    }
    // views
    @androidx.annotation.NonNull
    public final EnhanceSwipeRefreshLayout swipeRefresh;
    @androidx.annotation.NonNull
    public final StateView stateView;
    // listeners
    @androidx.annotation.NonNull
    public final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener refreshListener;

    public FragmentFilesBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FragmentFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2: loading is field 0 and deleting is field 1, matching updateLiveDataRegistration(0, ...) and
        // updateLiveDataRegistration(1, ...) in executeBindings().
        super(bindingComponent, root, 2
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        this.swipeRefresh = (EnhanceSwipeRefreshLayout) bindings[0];
        this.swipeRefresh.setTag(null);
        this.stateView = (StateView) bindings[1];
        this.stateView.setTag(null);
        setRootTag(root);
        // listeners
        refreshListener = new RefreshListenerImpl(this, 1);
        // The refresh listener is created first because executeBindings() attaches it when bit 0x10 is set. It
        // passes source id 1, which onRefresh does not read.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings() includes 0x10, so this single bit rebinds everything.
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
        // Ids 4 and 6 match the notifyPropertyChanged calls in the two setters; other ids change
        // nothing and return false.
        if (4 == variableId) {
            setChildScrollUpCallback((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback) variable);
        }
        else if (6 == variableId) {
            setViewModel((FileLoadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 is read only by the 0x14 block, so a new callback, null included, is passed to the
     * swipe layout and nothing else is rebound.
     */
    @Override
    public void setChildScrollUpCallback(@androidx.annotation.Nullable androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback ChildScrollUpCallback) {
        this.childScrollUpCallback = ChildScrollUpCallback;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }
    /**
     * Bit 0x8 lies in masks 0x1b, 0x19, 0x18 and 0x1a, so a new view model refetches both
     * LiveData, re-registers fields 0 and 1 and rereads the title resource.
     */
    @Override
    public void setViewModel(@androidx.annotation.Nullable FileLoadViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field ids must match the first argument of the U calls in executeBindings(): 0 is loading, 1
        // is deleting.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelDeleting((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * fieldId 0 is a change of the loading value; marking 0x1 makes the next pass reread it and
     * update the StateView. Other ids return false.
     */
    public final boolean onChangeViewModelLoading(MutableLiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    @Override
    public final void onRefresh(int sourceId) {
        // sourceId is not read, and with no view model set the pull calls nothing.
        FileLoadViewModel viewModel = this.viewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.loadFiles(true, false);
        }
    }
    /**
     * Same rule as the loading handler, but bit 0x2 feeds the 0x1a blocks: the deleting value and
     * setRefreshing.
     */
    public final boolean onChangeViewModelDeleting(MutableLiveData<java.lang.Boolean> ViewModelDeleting, int fieldId) {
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
        // Flags are taken and cleared under the lock, so a LiveData change during this pass sets
        // its bit for the following pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnChildScrollUpCallback childScrollUpCallback = this.childScrollUpCallback;
        FileLoadViewModel viewModel = this.viewModel;
        boolean viewModelLoadingGetValueJavaLangObjectBoolean = false;
        boolean viewModelDeletingGetValueJavaLangObjectBoolean = false;
        // viewModel.getTitleResId()
        int viewModelTitleResId = 0;


        // 0x1b is the union of the inner masks 0x19, 0x18 and 0x1a; it skips the view model reads
        // when only the scroll callback bit 0x4 is set.
        if ((dirtyFlags & 0x1bL) != 0) {

            // Loading is reread on its own change (0x1), a new view model (0x8) or a full refresh
            // (0x10). Example: a deleting change alone gives flags 0x2, and 0x2 & 0x19 = 0, so
            // loading and its registration are left alone.
            if ((dirtyFlags & 0x19L) != 0) {
                // viewModel.getLoading()
                LiveData viewModelLoading = null;
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }

                // Registering null when there is no view model drops the observer from any earlier
                // loading LiveData.
                updateLiveDataRegistration(0, viewModelLoading);

                // A missing LiveData or an unset value reaches ViewDataBinding.safeUnbox as null.
                viewModelLoadingGetValueJavaLangObjectBoolean = ViewDataBinding.safeUnbox(viewModelLoading != null ? (java.lang.Boolean) viewModelLoading.getValue() : null);
            }

            // The title resource stays 0 when there is no view model, and 0 is then passed to
            // setEmptyResource.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                viewModelTitleResId = viewModel.getTitleResId();
            }

            if ((dirtyFlags & 0x1aL) != 0) {
                // viewModel.getDeleting()
                LiveData viewModelDeleting = null;
                if (viewModel != null) {
                    viewModelDeleting = viewModel.getDeleting();
                }

                // The deleting LiveData is field 1, which onFieldChange() sends to onChangeViewModelDeleting.
                updateLiveDataRegistration(1, viewModelDeleting);

                // safeUnbox turns a null Boolean into false, so no view model or no value means
                // not deleting.
                viewModelDeletingGetValueJavaLangObjectBoolean = ViewDataBinding.safeUnbox(viewModelDeleting != null ? (java.lang.Boolean) viewModelDeleting.getValue() : null);
            }
        }

        if ((dirtyFlags & 0x1aL) != 0) {

            // The refresh indicator follows the deleting value.
            this.swipeRefresh.setRefreshing(viewModelDeletingGetValueJavaLangObjectBoolean);
        }
        // The listener never changes, so it is attached only on a full refresh.
        if ((dirtyFlags & 0x10L) != 0) {

            this.swipeRefresh.setOnRefreshListener(refreshListener);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.swipeRefresh.setOnChildScrollUpCallback(childScrollUpCallback);
        }
        if ((dirtyFlags & 0x18L) != 0) {

            this.stateView.setEmptyResource(viewModelTitleResId);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // A missing loading value arrives here as false.
            ViewBindingAdapters.setLoading(this.stateView, viewModelLoadingGetValueJavaLangObjectBoolean, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
