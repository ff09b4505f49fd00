/*
 * Base binding for the func fragment layout with no variables; it exposes the two edit cards and
 * the save/share Flow found by id, and its inflate methods build it for the fragment_func layout
 * through ViewDataBinding.inflateInternal.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentFuncBinding extends ViewDataBinding {

    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView editPhotoCard;
    @androidx.annotation.NonNull
    public final com.google.android.material.card.MaterialCardView editVideoCard;
    @androidx.annotation.NonNull
    public final androidx.constraintlayout.helper.widget.Flow saveShareFlow;
    /**
     * Parameter order is photo card, video card, flow; the subclass fills them from slots 3, 2 and
     * 1.
     */
    public FragmentFuncBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.card.MaterialCardView editPhotoCard
        , com.google.android.material.card.MaterialCardView editVideoCard
        , androidx.constraintlayout.helper.widget.Flow saveShareFlow
        ) {
        // Local field count passed through; the implementation passes 0.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.editPhotoCard = editPhotoCard;
        this.editVideoCard = editVideoCard;
        this.saveShareFlow = saveShareFlow;
    }

    /**
     * Takes the binding component from the caller and casts the inflated binding to this type.
     */
    @Deprecated
    @androidx.annotation.NonNull
    public static FragmentFuncBinding inflateInternal(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot, @androidx.annotation.Nullable Object component) {
        return (FragmentFuncBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.fragment_func, root, attachToRoot, component);
    }
    @androidx.annotation.NonNull
    public static FragmentFuncBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil.getDefaultComponent() as the component.
        return inflateInternal(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

}
