/*
 * Abstract base for one saved-recording row: it keeps the RecordItem and RecordsViewModel
 * variables and the four action ImageViews for share, edit, rename and delete that the
 * implementation passes in. The implementation's setters write item and viewModel, and its click
 * handlers read them when a tap arrives. inflate builds it from R.layout.item_record_video with
 * the default binding component.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.recordlist.RecordItem;
import app.recordlist.RecordsViewModel;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Base binding for item_record_video: one saved recording with its share, edit, rename and delete
 * buttons.
 */
public abstract class ItemRecordVideoBinding extends ViewDataBinding {

    public abstract void setItem(@androidx.annotation.Nullable RecordItem Item);

    public abstract void setViewModel(@androidx.annotation.Nullable RecordsViewModel ViewModel);

    // variables
    public RecordItem item;
    /**
     * Read at tap time by the implementation's handlers, which do nothing while this or item is
     * null.
     */
    public RecordsViewModel viewModel;
    // views
    @androidx.annotation.NonNull
    public final ImageView recordsShare;
    @androidx.annotation.NonNull
    public final ImageView recordsEdit;
    @androidx.annotation.NonNull
    public final ImageView recordsRename;
    @androidx.annotation.NonNull
    public final ImageView recordsDelete;

    public ItemRecordVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView recordsShare
        , ImageView recordsEdit
        , ImageView recordsRename
        , ImageView recordsDelete
        ) {
        super(_bindingComponent, _root, _localFieldCount
        );
        // The buttons come from id-only slots of the mapped bindings array, so they are found by
        // id rather than by binding tag.
        this.recordsShare = recordsShare;
        this.recordsEdit = recordsEdit;
        this.recordsRename = recordsRename;
        this.recordsDelete = recordsDelete;
    }

    @androidx.annotation.NonNull
    public static ItemRecordVideoBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater, @androidx.annotation.Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates the layout and returns the binding instance created for it.
        return (ItemRecordVideoBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.item_record_video, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
