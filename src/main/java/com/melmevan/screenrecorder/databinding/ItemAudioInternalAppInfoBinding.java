/*
 * Base binding for one row of the internal-app audio list, holding the row's AudioInternalAppItem
 * as viewModel with no views of its own; inflate builds it for the item_audio_internal_app_info
 * layout through ViewDataBinding.inflateInternal.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import settings.AudioInternalAppItem;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class ItemAudioInternalAppInfoBinding extends ViewDataBinding {

    // variables
    public AudioInternalAppItem viewModel;
    /**
     * Local field count passed through; the implementation passes 0 because the item is not
     * observed.
     */
    public ItemAudioInternalAppInfoBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
    }

    /**
     * Takes the binding component from the caller and casts the result.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static ItemAudioInternalAppInfoBinding inflateInternal(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (ItemAudioInternalAppInfoBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.item_audio_internal_app_info, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    public static ItemAudioInternalAppInfoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() as the component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
