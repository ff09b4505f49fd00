/*
 * Binds the video preview layout with no variables and no observed data: it looks the views up and
 * hands them to the parent. invalidateAll sets the single dirty bit and requests a rebind.
 * executeBindings clears that bit without touching any view.
 */
package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityVideoPreviewBindingImpl extends ActivityVideoPreviewBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 1 to 8 take these views by id; slot 0 holds the root layout.
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_video_player, 1);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_image, 2);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_image_tools, 3);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_share, 4);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_edit, 5);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_delete, 6);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_state_view, 7);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.preview_toolbar, 8);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    @Override
    public void executeBindings() {
        // Clears the flags and does nothing else, so hasPendingBindings turns false after the
        // first pass.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag; while it is set, hasPendingBindings reports true.
                mDirtyFlags = 0x1L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing, since there are no variables here to hold.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed fields and none are registered, so every change
        // returns false and causes no rebind.
        return false;
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): invalidateAll
    flag mapping end*/

    public ActivityVideoPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent,
            @NonNull View root) {
        // 9 slots: the root at 0 and the eight id-mapped views at 1 to 8.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    public ActivityVideoPreviewBindingImpl(DataBindingComponent bindingComponent, View root,
            Object[] bindings) {
        super(bindingComponent, root, 0
                , (com.mikepenz.iconics.view.IconicsTextView) bindings[6]
                , (com.mikepenz.iconics.view.IconicsTextView) bindings[5]
                , (com.bravolia.module.kernel.widget.photoview.PhotoView) bindings[2]
                , (com.google.android.flexbox.FlexboxLayout) bindings[3]
                , (com.mikepenz.iconics.view.IconicsTextView) bindings[4]
                , (com.bravolia.module.kernel.widget.StateView) bindings[7]
                , (androidx.appcompat.widget.Toolbar) bindings[8]
                , (com.melmevan.screenrecorder.widget.CustomJzvdStd) bindings[1]
                );
        // The root ConstraintLayout comes from slot 0 and has its tag cleared like the other
        // views.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

}
