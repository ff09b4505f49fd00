/*
 * Shows an ImageViewerView inside an AlertDialog, driven by the settings and callbacks of an
 * ImageGallery. The constructor configures the view from the gallery through setupView, then
 * builds the dialog. Its style depends on whether the gallery is zoomable, and it wires key, show
 * and dismiss listeners. show records whether to animate, and onDialogShow reads that flag when
 * the dialog appears to open the view from the gallery's image view. The view's dismiss callback
 * dismisses the dialog, and the dialog's dismiss listener then notifies the gallery through
 * onDismiss.
 */
package imagedialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import app.gallery2.ImageGallery;

import kotlin.Unit;

import app.gallery.model.ImageOverlay;
import imageviewer.widget.ImageViewerView;

import java.util.List;

import kernel.res.Styles;

import kotlin.jvm.internal.Intrinsics;

public final class ImageViewerDialog<T> {
    public final AlertDialog dialog;

    public final ImageViewerView<T> contentView;

    public final ImageGallery<T> builderData;

    /**
     * Read by onDialogShow when the dialog appears; show sets it just before dialog.show(), and it
     * starts as true.
     */
    public boolean animateOpen;

    public ImageViewerDialog(Context context, ImageGallery<T> builderData) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(builderData, "builderData");
        this.builderData = builderData;
        this.contentView = new ImageViewerView<>(context, null, 0, 6, null);
         this.animateOpen = true ;
        // Must follow the builderData assignment, because setupView reads every setting from
        // builderData.
        setupView();
        // getDialogStyle also depends on builderData, so the style is fixed at construction time.
        AlertDialog alertDialog = (new AlertDialog.Builder(context, getDialogStyle())).setView(this.contentView).setOnKeyListener((dialogInterface, keyCode, event) -> handleKey(this, dialogInterface, keyCode, event)).create();
        Intrinsics.checkNotNullExpressionValue(alertDialog, "Builder(context, dialogS\u2026) }\n            .create()");

        // These listeners are set after create() so the lambdas can reach this instance;
        // onDialogShow opens the view and onDialogDismiss notifies the gallery.
        alertDialog.setOnShowListener((dialogInterface) -> onDialogShow(this, dialogInterface));
        alertDialog.setOnDismissListener((dialogInterface) -> onDialogDismiss(this, dialogInterface));

        this.dialog = alertDialog;
        // Zoomable galleries get a full-window dialog: decor padding removed, and width and height
        // match the parent.
        if (builderData.isZoomable() ) {
            Window window;
            if ((window = this.dialog.getWindow()) != null) {
                window.getDecorView().setPadding(0, 0, 0, 0);
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.MATCH_PARENT;
                // From API 28 the window sets a cutout mode and a stable fullscreen layout, so the
                // zoomable viewer can draw behind the system bars.
                if (Build.VERSION.SDK_INT >= 28) {
                    CutoutCompat.setCutoutMode(lp, 1);
                    window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
                window.setAttributes(lp);
                // A transparent window background leaves only the view's own background colour,
                // set in setupView, visible.
                window.setBackgroundDrawableResource(android.R.color.transparent);
            }
        }
    }

    /**
     * Static bridge used by the key listener; the DialogInterface argument is ignored.
     */
    public static final boolean handleKey(ImageViewerDialog<?> viewerDialog, DialogInterface dialogInterface, int i, KeyEvent event) {

        Intrinsics.checkNotNullExpressionValue(event, "event");
        return viewerDialog.onKeyUpBack(i, event);
    }

    public static final ImageGallery getBuilderData(ImageViewerDialog<?> viewerDialog) {
        return viewerDialog.builderData;
    }

    public static final AlertDialog getDialog(ImageViewerDialog<?> viewerDialog) {
        return viewerDialog.dialog;
    }

    public static final void onDialogShow(ImageViewerDialog<?> viewerDialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(viewerDialog, "viewerDialog");
        viewerDialog.contentView.open(viewerDialog.builderData.getImageView(), viewerDialog.animateOpen);
    }

    public static final void onDialogDismiss(ImageViewerDialog<?> viewerDialog, DialogInterface dialogInterface) {
        Intrinsics.checkNotNullParameter(viewerDialog, "viewerDialog");
        viewerDialog.builderData.onDismiss();
    }

    /**
     * Delegates to contentView.close, passing isShow unchanged.
     */
    public final void setContentVisible(final boolean isShow) {
        this.contentView.close(isShow);
    }

    public final int getDialogStyle() {
        int style;
        if (this.builderData.isZoomable() ) {
            style = Styles.imageViewerFullscreen;
        } else {
            style = Styles.imageViewerDefault;
        }


        return style;
    }

    /**
     * Consumes every key event by returning true, so the dialog's own back handling never runs.
     * Only an uncanceled BACK key-up does anything. Pressing back while zoomed resets the scale,
     * and a second press closes the view.
     */
    public final boolean onKeyUpBack(int keyCode, KeyEvent event) {
        boolean isBackKeyUp = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            isBackKeyUp = true;
        }
        if (isBackKeyUp && !event.isCanceled()) {
            if (this.contentView.isScaled()) {
                this.contentView.resetScale();
            } else {
                // This closes the view rather than the dialog; the dialog is dismissed by the
                // onDismiss callback that setupView installs.
                ImageViewerView.closeWithDefaults(this.contentView, false, 1, null);
            }
        }
        return true;
    }

    public final void setupView() {
        ImageViewerView<T> view = this.contentView;
        // Zooming follows the gallery's isAutoPlay value and swipe-to-dismiss follows isShowThumb,
        // as read here.
        view.setZoomingAllowed$cckit_kernel_release(this.builderData.isAutoPlay());

        view.setSwipeToDismissAllowed$cckit_kernel_release(this.builderData.isShowThumb());

        view.setContainerPadding$cckit_kernel_release(this.builderData.getPadding());
        // The images margin comes from getLimit and the overlay view from getContainer.
        view.setImagesMargin$cckit_kernel_release(this.builderData.getLimit());
                                view.setOverlayView$cckit_kernel_release(this.builderData.getContainer());
        view.setBackgroundColor(this.builderData.getBackgroundColor());
        // Starts at the gallery's position and uses its image loader to load the images.
        view.setup(this.builderData.getImages(), this.builderData.getPosition(), this.builderData.getImageLoader());
        // The page index arrives boxed and is forwarded to the gallery's overlay only when one is
        // set.
        view.setOnPageChange$cckit_kernel_release(( param) -> {
            int pos = ((Number) param).intValue();
            ImageOverlay overlay = getBuilderData(this).getOverlay();
            if (overlay != null) {
                overlay.onPageChange(pos);
            }
            return Unit.INSTANCE;
        });
        // This is the link that turns a close of the view into a dismissal of the dialog, which
        // then triggers onDialogDismiss.
        view.setOnDismiss$cckit_kernel_release(() -> {
            getDialog(this).dismiss();
            return Unit.INSTANCE;
        });
    }

    public final void show(boolean animate) {
        // Must be set before show(), because onDialogShow reads animateOpen synchronously from the
        // show listener.
        this.animateOpen = animate;
        this.dialog.show();
    }

    public final void setImages(List<? extends T> images) {
        Intrinsics.checkNotNullParameter(images, "images");
        // Only the view's images change; builderData keeps its original list.
        this.contentView.updateImages(images);
    }

    public final void setOverlay(ImageView view) {
        this.contentView.updateTransitionImage(view);
    }
}
