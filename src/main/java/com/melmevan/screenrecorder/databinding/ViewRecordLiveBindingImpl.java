/*
 * Binds the live recording overlay to a RecordLiveViewModel without observing any LiveData. The
 * only work in executeBindings() is attaching click listeners to the switch and stop buttons on a
 * full rebind. Both listeners call back into onClick(), which reads mViewModel at click time and
 * passes the clicked view to its onItemClick(). A new view model therefore only marks bit 0 and
 * requests a rebind, and the listeners attached earlier already reach it.
 */
package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import com.mikepenz.iconics.view.IconicsImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import screenrecorder.bubble.RecordLiveViewModel;

public class ViewRecordLiveBindingImpl extends ViewRecordLiveBinding implements callback.ClickListener.Listener {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The preview and zoom views are located by resource id into slots 3 and 4. The root and the
     * two buttons fill slots 0 to 2, and the constructor's casts rely on this order.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.live_preview, 3);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.live_zoom, 4);
    }
    // views
    public final FrameLayout rootLayout;
    // listeners
        public final View.OnClickListener switchClickListener;
        public final View.OnClickListener stopClickListener;

    public ViewRecordLiveBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 5 slots in total: root 0, switch 1, stop 2, preview 3, zoom 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public ViewRecordLiveBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 fits onFieldChange(), whose empty switch returns false for every id.
        super(bindingComponent, root, 0
            , (IconicsImageView) bindings[1]
            , (IconicsImageView) bindings[2]
            , (PreviewView) bindings[3]
            , (IconicsImageView) bindings[4]
            );
        // Clears the binding marker on the views that mapBindings() found that way.
        this.switchButton.setTag(null);
        this.stopButton.setTag(null);
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // listeners
        switchClickListener = new callback.ClickListener(this, 1);
        stopClickListener = new callback.ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings() tests, so this forces the listeners to be
                // attached.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Id 6 is the only accepted variable and matches notifyPropertyChanged(6); other ids
        // return false.
        if (6 == variableId) {
            setViewModel((RecordLiveViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(RecordLiveViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0 alone changes no view in executeBindings(), because the listeners read mViewModel only when
            // clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only on a full rebind, and they stay valid across view model
        // changes.
        if ((dirtyFlags & 0x2L) != 0) {
            this.switchButton.setOnClickListener(switchClickListener);
            this.stopButton.setOnClickListener(stopClickListener);
        }
    }

    @Override
    public final void onClick(int _sourceId, View callbackArg_0) {
        // Both cases pass the clicked view and a null second argument; a click with no view model
        // is ignored.
        switch(_sourceId) {
            case 1 : {
                // localize variables for thread safety
                RecordLiveViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
            case 2 : {
                // localize variables for thread safety
                RecordLiveViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.onItemClick(callbackArg_0, null);
                }
                break;
            }
        }
    }
    // dirty flags: bit 0 view model, bit 1 rebind all
    public long mDirtyFlags = 0xffffffffffffffffL;
}
