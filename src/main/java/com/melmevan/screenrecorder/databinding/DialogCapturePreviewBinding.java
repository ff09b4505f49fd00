/*
 * Declares the capture preview dialog's views and its two variables, a MediaItem to show and an
 * ItemClickListener to notify, and leaves the setters to the subclass. inflate looks up the
 * default binding component and passes it to inflateInternal, which builds the binding for
 * dialog_capture_preview.
 */
package com.melmevan.screenrecorder.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravolia.module.ad.view.AdContainerView;
import com.google.android.material.card.MaterialCardView;
import com.mikepenz.iconics.view.IconicsImageView;

import viewbinding.ItemClickListener;

import media.MediaItem;

public abstract class DialogCapturePreviewBinding extends ViewDataBinding {
    public DialogCapturePreviewBinding(Object obj, View view, int localFieldCount
        , AdContainerView adContainer
        , IconicsImageView cardShare
        , IconicsImageView cardEdit
        , IconicsImageView cardDelete
        , AppCompatImageView imageView
        , IconicsImageView cardMore
        , MaterialCardView cardView
        , RelativeLayout titleLayout
    ) {
        // localFieldCount goes to the parent unchanged; each view is then stored in its final
        // field.
        super(obj, view, localFieldCount);
        this.adContainer = adContainer;
        this.shareIcon = cardShare;
        this.editIcon = cardEdit;
        this.deleteIcon = cardDelete;
        this.imageView = imageView;
        this.moreIcon = cardMore;
        this.cardView = cardView;
        this.titleLayout = titleLayout;
    }
    // views
    public final AdContainerView adContainer;
    public final IconicsImageView shareIcon;
    public final IconicsImageView editIcon;
    public final IconicsImageView deleteIcon;
    public final AppCompatImageView imageView;
    public final IconicsImageView moreIcon;
    public final MaterialCardView cardView;
    public final RelativeLayout titleLayout;
    // variables
    public MediaItem previewData;
    /**
     * Written by the subclass setters and read again when a click happens, so a click uses
     * whatever values are current at that moment.
     */
    public ItemClickListener handler;
    /**
     * The implementing class stores the value, sets a dirty bit under its lock and requests a
     * rebind.
     */
    public abstract void setHandler(@Nullable ItemClickListener handler);
    public abstract void setPreviewData(@Nullable MediaItem previewData);

    @NonNull
    @Deprecated
    public static DialogCapturePreviewBinding inflateInternal(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Casts the binding built for dialog_capture_preview; root may be null.
        return (DialogCapturePreviewBinding)ViewDataBinding.inflateInternal(inflater, com.melmevan.screenrecorder.R.layout.dialog_capture_preview, root, attachToRoot, component);
    }

    @NonNull
    public static DialogCapturePreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component may be null when none has been set through DataBindingUtil.
        Object component = DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, root, attachToRoot, component);
    }
}
