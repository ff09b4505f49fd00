/*
 * Shows a full-screen dialog for one captured image or video with close, delete, edit, preview and
 * share buttons, plus an ad card. The data-bound layout sends button clicks to onItemClick
 * together with the bound MediaItem. Every handled button ends in dismissAndFinish, which closes
 * both the dialog and its host activity; for delete this happens only after confirmation. The item
 * must be supplied through Companion.newInstance before the view is built. The ad requested in
 * createContentView is released under the same key in onDestroyView.
 */
package com.melmevan.screenrecorder.ui.preview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.ads.AdLoaderService;

import adcore.AdManager;
import adcore.AdSize;

import com.bravolia.module.photoedit.ImageEditActivity;
import com.bravolia.module.videoedit.VideoEditActivity;
import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.DialogCapturePreviewBinding;

import app.delegate.BaseDialogFragment;
import app.delegate.DisplayNamed;

import java.util.Collections;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Reflection;

import app.locale.MediaType;

import media.MediaItem;

import ui.annotation.ServiceLocator;

import app.util.DensityUtil;
import app.util.DialogUtils;
import app.util.Logger;
import app.util.MediaUtil;
import app.util.ResourceUtil;
import app.util.ShareHelper;

import viewbinding.ItemClickListener;
import com.bravolia.module.kernel.viewbind.ViewBindingLazy;

public final class CapturePreviewDialog extends BaseDialogFragment implements ItemClickListener, DisplayNamed {
    public static final Companion Companion = new Companion();
    /**
     * Set only by newInstance and never saved, so an instance created any other way reaches
     * createContentView with null and dismisses itself. That includes the framework's no-argument
     * recreation.
     */
    public MediaItem mediaItem;
    /**
     * Built lazily on the first getBinding call and tied to the view lifecycle owner from
     * ViewLifecycleOwnerProvider, so it may only be read while the fragment has a view.
     */
    public final Lazy binding = new ViewBindingLazy<>(Reflection.getOrCreateKotlinClass(DialogCapturePreviewBinding.class), this, LazyKt.lazy(new ViewLifecycleOwnerProvider(this)));

    public static final class Companion {
        public Companion() {
        }

        /**
         * Stores the item directly in the field rather than in fragment arguments.
         */
        public final CapturePreviewDialog newInstance(MediaItem mediaItem) {
            CapturePreviewDialog captureFragment = new CapturePreviewDialog();
            captureFragment.mediaItem = mediaItem;
            return captureFragment;
        }
    }

    /**
     * Runs from the confirm dialog's positive button. It deletes just this item's uri as a
     * one-element list, passing its media type and null, then closes the dialog and the host
     * activity.
     */
    public static final void onDeleteConfirmed(CapturePreviewDialog previewDialog, MediaItem captureItem, DialogInterface dialog, int which) {
        MediaUtil.deleteMedia(previewDialog.requireContext(), Collections.singletonList(captureItem.getUri()), captureItem.getMediaType(), null);
        previewDialog.dismissAndFinish();
    }

    public static final void onDialogShow(DialogInterface dialog) {
        Logger.debug("CapturePreview, onDialogShow");
    }

    // State is not saved for this dialog.
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public String getDisplayName() {
        return "CapturePreviewPage";
    }

    @Override
    public void onItemClick(View view, Object item) {
        // Anything that is not a MediaItem, including null, is ignored, so no button acts without
        // bound data.
        MediaItem captureItem = item instanceof MediaItem ? (MediaItem) item : null;
        if (captureItem != null) {
            switch (view.getId()) {
                case R.id.button_close:
                    dismissAndFinish();
                    return;
                case R.id.button_delete:
                    // The dialog stays open here; onDeleteConfirmed closes it only when the
                    // positive callback runs.
                    DialogUtils.showConfirmDialog(requireContext(), ResourceUtil.getString(R.string.item_delete_title), ResourceUtil.getString(R.string.item_delete),
                            (dialogInterface, i) -> onDeleteConfirmed(this, captureItem, dialogInterface, i));
                    return;
                case R.id.button_edit:
                    // Images go to the image editor and videos to the video editor. A mime type
                    // matching neither launches nothing but still closes the dialog below.
                    if (MediaType.isImage(captureItem.getMimeType())) {
                        ImageEditActivity.Companion imageEdit = ImageEditActivity.Companion;
                        // The context is taken before dismissAndFinish, while the fragment is
                        // still attached, because requireContext throws once it is detached.
                        Context context = requireContext();
                        imageEdit.launch(context, captureItem.getUri());
                    } else if (MediaType.isVideo(captureItem.getMimeType())) {
                        VideoEditActivity.VideoEditActivityCompanion videoEdit = VideoEditActivity.companion;
                        Context context = requireContext();
                        videoEdit.start(context, captureItem.getUri());
                    }
                    dismissAndFinish();
                    return;
                case R.id.button_preview:
                    MediaPreviewActivity.Companion mediaPreview = MediaPreviewActivity.Companion;
                    Context context = requireContext();
                    // Starts the preview activity for this item before the dialog and its host go
                    // away.
                    MediaPreviewActivity.Companion.startDefault(mediaPreview, context, captureItem, true, false, 8, null);
                    dismissAndFinish();
                    return;
                case R.id.button_share:
                    ShareHelper.shareMedia(requireContext(), captureItem.getMediaType(), captureItem.getUri());
                    dismissAndFinish();
                    return;
                default:
                    return;
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Touches outside the dialog don't cancel it, so closing is left to the buttons and back
        // handling, which also finish the activity.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public final void onShow(DialogInterface dialogInterface) {
                CapturePreviewDialog.onDialogShow(dialogInterface);
            }
        });
        return dialog;
    }

    @Override
    public float getDimAmount() {
        return 0.6f;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MediaItem item = this.mediaItem;
        // With no item there is nothing to bind, so the dialog dismisses itself and returns no
        // view.
        if (item == null) {
            dismiss();
            return null;
        }
        getBinding().setPreviewData(item);
        // The layout gets the item and this fragment as its click handler, which is how
        // onItemClick receives both.
        getBinding().setHandler(this);
        final View view = getBinding().imageView;
        // The ad card is sized from the preview button, so it needs a finished layout.
        if (!view.isLaidOut() || view.isLayoutRequested()) {
            view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // Removed on the first callback so the ad is requested once, using sizes read
                    // after layout rather than the zero size an unlaid view reports.
                    view.removeOnLayoutChangeListener(this);
                    AdLoaderService adLoader = ServiceLocator.get(AdLoaderService.class);
                    // The width is pxToDp of the view width minus 14; for example, a converted
                    // width of 360 gives 346. The height is the view height in dp in landscape
                    // (orientation value 2) and 250 otherwise.
                    adLoader.loadAd("ad_capture_dialog_card", AdSize.LARGE2, CapturePreviewDialog.this.getBinding().adContainer, null, new Point((int) DensityUtil.pxToDp(view.getWidth()) - 14, view.getContext().getResources().getConfiguration().orientation == 2 ? (int) DensityUtil.pxToDp(view.getHeight()) : 250));
                }
            });
        } else {
            AdLoaderService adLoader = ServiceLocator.get(AdLoaderService.class);
            // Same request as the deferred branch, made at once because the view already has its
            // final size.
            adLoader.loadAd("ad_capture_dialog_card", AdSize.LARGE2, getBinding().adContainer, null, new Point((int) DensityUtil.pxToDp(view.getWidth()) - 14, view.getContext().getResources().getConfiguration().orientation == 2 ? (int) DensityUtil.pxToDp(view.getHeight()) : 250));
        }
        return getBinding().getRoot();
    }

    @Override
    public boolean isFullscreen() {
        return true;
    }

    @Override
    public void handleBackPress() {
        dismissAndFinish();
    }

    public final void dismissAndFinish() {
        // getActivity is null after detachment; in that case only the dismiss happens.
        dismiss();
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    public final DialogCapturePreviewBinding getBinding() {
        return (DialogCapturePreviewBinding) this.binding.getValue();
    }

    @Override
    public void onDestroyView() {
        // Uses the same key as the ad load in createContentView. requireContext needs the fragment
        // to still be attached at this point.
        AdManager.getInstance(requireContext()).releaseAd("ad_capture_dialog_card");
        super.onDestroyView();
    }
}
