/*
 * Binds one grid cell: on an item change or full refresh it loads the item's uri into mediaImage
 * with Glide, center-cropped, and on the full refresh it makes the root listen for taps and long
 * presses. setItem and setViewModel store their variable, mark a bit and request a rebind. The
 * click handlers read both fields when the event arrives, so a view model set after the first bind
 * still receives taps.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.View;
import android.widget.ImageView;

import app.fileload.CheckableUriItem;
import app.fileload.FileLoadViewModel;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

/**
 * Dirty bits: 0x1 is the item, 0x2 is the view model, 0x4 is the full refresh of invalidateAll().
 * A tap goes to postSelectState and a long press to postDeselectState.
 */
public class ItemScreenshotImageBindingImpl extends ItemScreenshotImageBinding implements View.OnClickListener, View.OnLongClickListener {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 1 is the image found by id; slot 0 is the tagged root.
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.media_image, 1);
    }
    // views
    @androidx.annotation.NonNull
    public final View mboundView0;

    public ItemScreenshotImageBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Two slots: the tagged root and the id-only image.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    public ItemScreenshotImageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // After construction only 0x4 is pending, so the first pass attaches the
                // listeners; the image waits for a non-null item.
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
        // Id 2 is the item and 6 the view model; other ids return false.
        if (2 == variableId) {
            setItem((CheckableUriItem) variable);
        }
        else if (6 == variableId) {
            setViewModel((FileLoadViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@androidx.annotation.Nullable CheckableUriItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding; the image itself is updated by the rebind request.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable FileLoadViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void onClick(View view) {
        FileLoadViewModel viewModel = this.viewModel;
        // Both the view model and the item must be set or the tap is dropped.
        if (viewModel != null && item != null) {
            viewModel.postSelectState(item);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        FileLoadViewModel viewModel = this.viewModel;
        // Returns false, leaving the long press unconsumed, when either variable is missing;
        // otherwise postDeselectState's result says whether it was handled.
        return viewModel != null && item != null && viewModel.postDeselectState(item);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CheckableUriItem item = this.item;
        // 0x5 is item change (0x1) or full refresh (0x4); a view-model-only change (0x2) leaves
        // the image, and a null item leaves whatever image the recycled view last showed.
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            Glide.with(this.mediaImage).load(item.getUri()).centerCrop().into(this.mediaImage);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The binding itself is the listener and never changes, so attaching it once on the
            // full refresh is enough.
            this.mboundView0.setOnClickListener(this);
            this.mboundView0.setOnLongClickListener(this);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
