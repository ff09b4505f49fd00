/*
 * Shows the state of the internal-app audio screen in a StateView by observing a state LiveData
 * from the view model. setViewModel marks bit 0x2; the next executeBindings() fetches
 * getStateLiveData(), registers it as local field 0 and hands its current value to
 * ViewBindingAdapters.setState. When that LiveData changes, onFieldChange() routes to
 * onChangeStateData, which marks bit 0x1 so the following pass rereads the value.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.settings.AudioSupportInternalAppsViewModel;

import com.bravolia.module.kernel.widget.StateView;

import androidx.databinding.ViewDataBinding;

import adapter.ViewBindingAdapters;

/**
 * Dirty bits: 0x1 is the state LiveData value, 0x2 is the view model, and 0x4 is the full refresh
 * set by invalidateAll().
 */
public class FragmentAudioSupportInternalAppsBindingImpl extends FragmentAudioSupportInternalAppsBinding  {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 2 and 3 must match the casts in the three-argument constructor: 2 is the list, 3
        // the description.
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.record_audio_internal_app_list, 2);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.record_audio_internal_desc, 3);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootLayout;
    @androidx.annotation.NonNull
    public final StateView stateView;

    public FragmentAudioSupportInternalAppsBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Four slots: root 0, state view 1, and the id-only views 2 and 3.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public FragmentAudioSupportInternalAppsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1, the state LiveData handled as field 0 in executeBindings() and onFieldChange().
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stateView = (StateView) bindings[1];
        this.stateView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        // Id 6 matches notifyPropertyChanged(6) in setViewModel; other ids change nothing and
        // return false.
        if (6 == variableId) {
            setViewModel((AudioSupportInternalAppsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 is inside mask 0x7, so a new or null view model makes the next pass fetch its
     * LiveData again and move the field 0 registration to it.
     */
    public void setViewModel(@androidx.annotation.Nullable AudioSupportInternalAppsViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0 exists, and it is the LiveData passed to updateLiveDataRegistration(0, ...) in executeBindings(). Other ids
        // return false.
        switch (localFieldId) {
            case 0 :
                return onChangeStateData((MutableLiveData<StateView.State>) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeStateData(MutableLiveData<StateView.State> StateData, int fieldId) {
        // fieldId 0 is a change of the LiveData value itself; returning true lets ViewDataBinding
        // schedule a rebind, while other ids return false and mark nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are taken and cleared under the lock, so a value change during this pass
            // leaves its bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AudioSupportInternalAppsViewModel viewModel = this.viewModel;
        StateView.State stateDataGetValue = null;
        // viewModel.getStateLiveData()
        LiveData viewModelStateLiveData = null;


        // 0x7 covers all three bits. Example: after only a state change the flags are 0x1, and 0x1
        // & 0x7 = 0x1, so the value is read again and the StateView updated.
        if ((dirtyFlags & 0x7L) != 0) {
            if ((viewModel) != (null)) {


                viewModelStateLiveData = viewModel.getStateLiveData();
            }

            // Called even with null, which removes the observer from any earlier LiveData when the
            // view model is missing.
            updateLiveDataRegistration(0, viewModelStateLiveData);


                // Without a LiveData, or with no value set, setState receives a null state.
                if (viewModelStateLiveData != null) {
                    stateDataGetValue = (StateView.State) viewModelStateLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ViewBindingAdapters.setState(this.stateView, stateDataGetValue, null, null);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
