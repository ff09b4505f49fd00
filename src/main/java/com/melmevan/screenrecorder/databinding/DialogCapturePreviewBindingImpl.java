/*
 * Shows a media item in the capture preview dialog and routes clicks on its five controls to one
 * ItemClickListener. setPreviewData and setHandler store their value, set a dirty bit under the
 * lock and request a rebind. executeBindings then loads the item's image and shows the video badge
 * when the media type is video. Clicks arrive through five ClickListener callbacks. onClick passes
 * the clicked view and the current item to the handler, which must tell the controls apart by
 * view.
 */
package com.melmevan.screenrecorder.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

import adapter.BindingAdapters;
import adapter.VisibilityAdapters;
import app.locale.MediaType;
import callback.ClickListener;

import viewbinding.ItemClickListener;

import media.MediaItem;

public class DialogCapturePreviewBindingImpl extends DialogCapturePreviewBinding implements ClickListener.Listener {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Title, content card and ad container fill slots 7, 8 and 9 by id; slots 0 to 6 hold the
        // root, the badge and the clickable controls.
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.capture_preview_title, 7);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.capture_preview_content, 8);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.ad_container, 9);
    }
    // views
    @NonNull
    public final android.widget.FrameLayout frameLayout;
    /**
     * Video badge over the image, visible only when the item's media type is video.
     */
    @NonNull
    public final com.mikepenz.iconics.view.IconicsImageView cardIcon;
    // listeners
    @Nullable
    public final View.OnClickListener mCallback5;
    /**
     * One callback per control; the number each is built with selects its case in onClick.
     */
    @Nullable
    public final View.OnClickListener mCallback3;
    @Nullable
    public final View.OnClickListener mCallback4;
    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;

    public DialogCapturePreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, indices 0 to 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies in both the image mask (0x5) and the listener mask (0x4). The first
                // pass after construction therefore loads the image and attaches all five
                // listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No LiveData or observable fields are registered, so a new item reaches the views only
        // through setPreviewData.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is previewData and 5 is handler; any other id returns false, and a value of the wrong
        // type fails the cast.
        if (2 == variableId) {
            setPreviewData((MediaItem) variable);
        }
        else if (5 == variableId) {
            setHandler((ItemClickListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setPreviewData(@Nullable MediaItem previewData) {
        this.previewData = previewData;
        synchronized(this) {
            // Bit 0x1 makes the next pass reload the image and re-check the video badge; the
            // listeners stay as they are.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setHandler(@Nullable ItemClickListener handler) {
        this.handler = handler;
        synchronized(this) {
            // Bit 0x2 matches neither bind mask, so the next pass changes no view. The new handler
            // still takes effect because onClick reads the field on each click. Example:
            // setHandler alone leaves mDirtyFlags at 0x2, and executeBindings clears it and sets
            // nothing.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem previewData = this.previewData;
        MediaType previewDataGetMediaType = null;
        boolean appMediaTypeIsVideo = false;
        android.net.Uri previewDataGetUri = null;

        // 0x5 is previewData or invalidateAll. A null item leaves the URI and media type null, and
        // those nulls are still passed to loadImage and MediaType.isVideo.
        if ((dirtyFlags & 0x5L) != 0) {


            if (previewData != null) {
                // read previewData.getMediaType()
                previewDataGetMediaType = previewData.getMediaType();
                // read previewData.getUri()
                previewDataGetUri = previewData.getUri();
            }


            // read MediaType.isVideo(previewData.getMediaType())
            appMediaTypeIsVideo = MediaType.isVideo(previewDataGetMediaType);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            BindingAdapters.loadImage(this.imageView, previewDataGetUri);
            VisibilityAdapters.setVisible(this.cardIcon, appMediaTypeIsVideo);
        }
        // Listeners are attached only on invalidateAll, since the callbacks are final. Wiring:
        // share 1, image 2, more 3, delete 4, edit 5.
        if ((dirtyFlags & 0x4L) != 0) {

            this.shareIcon.setOnClickListener(this.mCallback1);
            this.editIcon.setOnClickListener(this.mCallback5);
            this.deleteIcon.setOnClickListener(this.mCallback4);
            this.imageView.setOnClickListener(this.mCallback2);
            this.moreIcon.setOnClickListener(this.mCallback3);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including the 0x2 left by setHandler until the next pass
            // clears it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // All five cases behave alike. With a handler set, it receives the clicked view and the
        // item current at click time, which may be null; with no handler, the click is dropped.
        // The sourceId itself is not passed on.
        switch(sourceId) {
            case 5: {
                // localize variables for thread safety
                // previewData
                MediaItem previewData = this.previewData;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                ItemClickListener handler = this.handler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // read (handler).onItemClick(callbackArg_0, previewData)
                    handler.onItemClick(callbackArg_0, previewData);
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // previewData
                MediaItem previewData = this.previewData;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                ItemClickListener handler = this.handler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // read (handler).onItemClick(callbackArg_0, previewData)
                    handler.onItemClick(callbackArg_0, previewData);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // previewData
                MediaItem previewData = this.previewData;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                ItemClickListener handler = this.handler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // read (handler).onItemClick(callbackArg_0, previewData)
                    handler.onItemClick(callbackArg_0, previewData);
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // previewData
                MediaItem previewData = this.previewData;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                ItemClickListener handler = this.handler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // read (handler).onItemClick(callbackArg_0, previewData)
                    handler.onItemClick(callbackArg_0, previewData);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // previewData
                MediaItem previewData = this.previewData;
                // handler != null
                boolean handlerJavaLangObjectNull = false;
                // handler
                ItemClickListener handler = this.handler;


                handlerJavaLangObjectNull = (handler) != (null);
                if (handlerJavaLangObjectNull) {




                    // read (handler).onItemClick(callbackArg_0, previewData)
                    handler.onItemClick(callbackArg_0, previewData);
                }
                break;
            }
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): previewData
        flag 1 (0x2L): handler
        flag 2 (0x4L): invalidateAll
    flag mapping end*/

    public DialogCapturePreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed fields, then slots 9, 1, 6, 5, 2, 4, 8 and 7 as ad container, share,
        // edit, delete, image, more, card and title.
        super(bindingComponent, root, 0
            , (AdContainerView) bindings[9]
            , (IconicsImageView) bindings[1]
            , (IconicsImageView) bindings[6]
            , (IconicsImageView) bindings[5]
            , (AppCompatImageView) bindings[2]
            , (IconicsImageView) bindings[4]
            , (MaterialCardView) bindings[8]
            , (RelativeLayout) bindings[7]
        );
        // Clears the tag on each clickable control once it has been looked up.
        this.shareIcon.setTag(null);
        this.editIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.imageView.setTag(null);
        this.moreIcon.setTag(null);
        // Slot 0 is the root FrameLayout and slot 3 the video badge; these two are fields of this
        // class, not the parent.
        this.frameLayout = (FrameLayout) bindings[0];
        this.frameLayout.setTag(null);
        this.cardIcon = (IconicsImageView) bindings[3];
        this.cardIcon.setTag(null);
        // Stores this binding on the root view so it can be found from that view.
        setRootTag(root);
        // listeners
        mCallback5 = new ClickListener(this, 5);
        mCallback3 = new ClickListener(this, 3);
        mCallback4 = new ClickListener(this, 4);
        mCallback1 = new ClickListener(this, 1);
        mCallback2 = new ClickListener(this, 2);
        // Runs after all five callbacks exist, so the first pass attaches no null listener.
        invalidateAll();
    }
}
