/*
 * Holds the video preview screen's views as final fields and inflates the activity_video_preview
 * layout into a concrete binding. The subclass constructor passes in the views it found. inflate
 * fetches the default binding component and delegates to inflateInternal. The type has no variable
 * setters.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.kernel.widget.StateView;
import com.bravolia.module.kernel.widget.photoview.PhotoView;
import com.google.android.flexbox.FlexboxLayout;
import com.mikepenz.iconics.view.IconicsTextView;
import com.melmevan.screenrecorder.widget.CustomJzvdStd;

public abstract class ActivityVideoPreviewBinding extends ViewDataBinding {

    public final IconicsTextView deleteButton;
    public final IconicsTextView editButton;
    public final PhotoView previewImage;
    public final FlexboxLayout imageTools;
    public final IconicsTextView shareButton;
    public final StateView stateView;
    public final Toolbar toolbar;
    public final CustomJzvdStd videoPlayer;

    /**
     * Stores each view passed in; the fields are final, so they stay fixed for the binding's life.
     */
    public ActivityVideoPreviewBinding(Object obj, View view, int sdkInt,
            IconicsTextView videoDelete, IconicsTextView imageEdit, PhotoView imageView,
            FlexboxLayout imageTools, IconicsTextView imageShare, StateView stateView,
            Toolbar toolbar, CustomJzvdStd videoPlayer) {
        super(obj, view, sdkInt);
        this.deleteButton = videoDelete;
        this.editButton = imageEdit;
        this.previewImage = imageView;
        this.imageTools = imageTools;
        this.shareButton = imageShare;
        this.stateView = stateView;
        this.toolbar = toolbar;
        this.videoPlayer = videoPlayer;
    }

    /**
     * Casts the binding that ViewDataBinding.inflateInternal builds for activity_video_preview.
     * root may be null, and attachToParent decides whether the inflated view is added to it.
     */
    @NonNull
    @Deprecated
    public static ActivityVideoPreviewBinding inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (ActivityVideoPreviewBinding) ViewDataBinding.inflateInternal(inflater,
                com.melmevan.screenrecorder.R.layout.activity_video_preview,
                root, attachToParent, component);
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToParent) {
        // Uses the default component set through DataBindingUtil, which may be null.
        return inflateInternal(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

}
