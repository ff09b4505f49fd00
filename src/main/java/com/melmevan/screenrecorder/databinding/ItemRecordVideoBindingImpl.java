/*
 * Binds one saved-recording row: title, info text and a Glide-loaded, center-cropped thumbnail
 * come from the RecordItem. setItem and setViewModel store their variable, mark a bit and request
 * a rebind; executeBindings redraws the row on an item change or full refresh and attaches the six
 * listeners only on the full refresh. The click handlers read both variables when the event
 * arrives and do nothing until both are set.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.recordlist.RecordItem;
import app.recordlist.RecordsViewModel;

import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

/**
 * Dirty bits: 0x1 is the item, 0x2 is the view model, 0x4 is the full refresh of invalidateAll().
 * A tap on the row goes to postSelectState, a long press to postDeselectState, and the four
 * buttons to postMessage.
 */
public class ItemRecordVideoBindingImpl extends ItemRecordVideoBinding implements View.OnClickListener, View.OnLongClickListener {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 4 to 7 hold the action buttons found by id; slots 0 to 3 are the tagged root,
        // thumbnail, title and info.
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.records_share, 4);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.records_edit, 5);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.records_rename, 6);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.records_delete, 7);
    }
    // views
    @androidx.annotation.NonNull
    public final View mboundView0;
    @androidx.annotation.NonNull
    public final ImageView thumbnail;
    @androidx.annotation.NonNull
    public final TextView title;
    @androidx.annotation.NonNull
    public final TextView info;

    public ItemRecordVideoBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Eight slots: four tagged views and four id-only buttons.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    public ItemRecordVideoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[4]
            , (ImageView) bindings[5]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            );
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.thumbnail = (ImageView) bindings[1];
        this.thumbnail.setTag(null);
        this.title = (TextView) bindings[2];
        this.title.setTag(null);
        this.info = (TextView) bindings[3];
        this.info.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the initial all-ones value, so after construction only the full-refresh
                // bit is pending.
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
        // Id 2 is the item and 6 the view model; any other id returns false.
        if (2 == variableId) {
            setItem((RecordItem) variable);
        }
        else if (6 == variableId) {
            setViewModel((RecordsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@androidx.annotation.Nullable RecordItem Item) {
        this.item = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of this binding that the item property changed; the views are updated
        // by the rebind request that follows.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@androidx.annotation.Nullable RecordsViewModel ViewModel) {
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
        RecordsViewModel viewModel = this.viewModel;
        RecordItem item = this.item;
        // A tap before both variables are bound is ignored.
        if (viewModel == null || item == null) {
            return;
        }
        // Only the root counts as a selection; any other view is one of the four buttons, passed
        // as-is so postMessage can tell which one was tapped.
        if (view == mboundView0) {
            viewModel.postSelectState(item);
        } else {
            viewModel.postMessage(view, item);
        }
    }

    @Override
    public boolean onLongClick(View view) {
        RecordsViewModel viewModel = this.viewModel;
        RecordItem item = this.item;
        // Only the root has a long-click listener. Returns false, leaving the press unconsumed,
        // when a variable is missing; otherwise postDeselectState's result decides.
        return viewModel != null && item != null && viewModel.postDeselectState(item);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RecordItem item = this.item;
        // 0x5 is item (0x1) or full refresh (0x4); a view-model change alone (0x2) leaves the row
        // as drawn, and a null item leaves its previous content in place.
        if ((dirtyFlags & 0x5L) != 0 && item != null) {
            this.title.setText(item.getName());
            this.info.setText(item.getInfo());
            // Glide.with(view) ties the load to the view's host lifecycle, and into() on the same
            // view replaces any earlier request for it, which matters when rows are recycled.
            Glide.with(this.thumbnail).load(item.getUri()).centerCrop().into(this.thumbnail);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The listeners are this binding and never change, so setting them once on the full
            // refresh is enough.
            this.mboundView0.setOnClickListener(this);
            this.mboundView0.setOnLongClickListener(this);
            this.recordsShare.setOnClickListener(this);
            this.recordsEdit.setOnClickListener(this);
            this.recordsRename.setOnClickListener(this);
            this.recordsDelete.setOnClickListener(this);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
