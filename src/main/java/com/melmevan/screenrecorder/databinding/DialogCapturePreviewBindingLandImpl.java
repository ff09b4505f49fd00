package com.melmevan.screenrecorder.databinding;

import android.view.View;

import callback.ClickListenerImpl;

import androidx.databinding.ViewDataBinding;

import adapter.BindingAdapters;
import adapter.ViewBindingAdapters;

import app.locale.MediaType;

import preview.MediaItem;

import viewbinding.ItemClickListener;

/**
 * Binds a MediaItem and an ItemClickListener to the landscape capture preview dialog. Dirty bits:
 * 0x1 is the preview data, 0x2 is the handler, and 0x4 is the full refresh set by invalidateAll().
 */
public class DialogCapturePreviewBindingLandImpl extends DialogCapturePreviewBinding implements ClickListenerImpl.ClickHandler {

    @androidx.annotation.Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @androidx.annotation.Nullable
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each id is tied to a slot of the bindings array. The constructor hands slots 7, 8 and 9
        // to super as the card, the title layout and the ad container.
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.capture_preview_content, 7);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.capture_preview_title, 8);
        sViewsWithIds.put(com.melmevan.screenrecorder.R.id.ad_container, 9);
    }
    // views
    @androidx.annotation.NonNull
    public final android.widget.FrameLayout rootLayout;
    @androidx.annotation.NonNull
    public final com.mikepenz.iconics.view.IconicsImageView previewIcon;
    // listeners
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener clickListener2;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener clickListener3;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener clickListener4;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener clickListener1;
    @androidx.annotation.Nullable
    public final android.view.View.OnClickListener clickListener5;

    public DialogCapturePreviewBindingLandImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // The slot count is 10 because the constructor reads indices 0 through 9.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public DialogCapturePreviewBindingLandImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot indices here must match sViewsWithIds and the superclass parameter order. A
        // mismatch fails at these casts with ClassCastException.
        super(bindingComponent, root, 0
            , (com.bravolia.module.ad.view.AdContainerView) bindings[9]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[1]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[6]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (com.mikepenz.iconics.view.IconicsImageView) bindings[4]
            , (com.google.android.material.card.MaterialCardView) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            );
        this.shareIcon.setTag(null);
        this.editIcon.setTag(null);
        this.deleteIcon.setTag(null);
        this.imageView.setTag(null);
        this.moreIcon.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.previewIcon = (com.mikepenz.iconics.view.IconicsImageView) bindings[3];
        this.previewIcon.setTag(null);
        setRootTag(root);
        // listeners
        clickListener4 = new ClickListenerImpl(this, 4);
        // The source ids given here are what onClick receives: share 1, image 2, more 3, delete 4,
        // edit 5 (see executeBindings()). Every id in 1..5 leads to the same handler call.
        clickListener5 = new ClickListenerImpl(this, 5);
        clickListener2 = new ClickListenerImpl(this, 2);
        clickListener3 = new ClickListenerImpl(this, 3);
        clickListener1 = new ClickListenerImpl(this, 1);
        // invalidateAll() resets the flags to 0x4, the bit under which executeBindings() attaches the click listeners, so
        // the listener fields are assigned before it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwriting is enough for a full refresh. Each data check in executeBindings() masks with 0x5, which
        // includes 0x4, so the image and icon are rebound as well.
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
    public void setPreviewData(@androidx.annotation.Nullable MediaItem PreviewData) {
        this.previewData = PreviewData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setHandler(@androidx.annotation.Nullable ItemClickListener Handler) {
        this.handler = Handler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int sourceId , android.view.View callbackArg_0) {
        // only the five bound views dispatch clicks
        if (sourceId < 1 || sourceId > 5) {
            return;
        }
        // Both fields are copied to locals so the null check and the call use the same handler.
        MediaItem previewData = this.previewData;
        ItemClickListener handler = this.handler;
        // handler != null
        boolean handlerJavaLangObjectNull = false;


        handlerJavaLangObjectNull = (handler) != (null);
        if (handlerJavaLangObjectNull) {


            // previewData is passed through without a null check, so the listener may receive
            // null.
            handler.onItemClick(callbackArg_0, previewData);
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MediaItem previewData = this.previewData;
        boolean previewDataIsVideoInTypeJavaLangObjectBoolean = false;
        android.net.Uri previewDataUriAndroidNetUri = null;
        MediaType previewDataTypeMediaType = null;


        // 0x5 = preview data bit 0x1 | full refresh bit 0x4. For example, flags 0x2 (handler only)
        // skip this block.
        if ((dirtyFlags & 0x5L) != 0) {
            if ((previewData) != (null)) {


                previewDataTypeMediaType = previewData.getType();
                previewDataUriAndroidNetUri = previewData.getUri();
            }

            // isVideo is called even when previewData is null, and then receives a null type.
            previewDataIsVideoInTypeJavaLangObjectBoolean = MediaType.isVideo(previewDataTypeMediaType);
        }




        if ((dirtyFlags & 0x4L) != 0) {

            this.shareIcon.setOnClickListener(clickListener1);
            this.editIcon.setOnClickListener(clickListener5);
            this.deleteIcon.setOnClickListener(clickListener4);
            this.imageView.setOnClickListener(clickListener2);
            this.moreIcon.setOnClickListener(clickListener3);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // With no preview data, loadImage receives a null Uri.
            BindingAdapters.loadImage(this.imageView, previewDataUriAndroidNetUri);
            ViewBindingAdapters.setVisible(this.previewIcon
                , previewDataIsVideoInTypeJavaLangObjectBoolean);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
