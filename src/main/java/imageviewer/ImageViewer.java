/*
 * Wraps an ImageViewerDialog around an ImageGallery config. The Builder fills the config through
 * chained setters, then either builds the viewer or builds and starts it. The viewer forwards
 * visibility, image and overlay changes to the dialog created in its constructor, which receives
 * the same config object.
 */
package imageviewer;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.gallery.loader.ImageLoader;
import app.gallery2.ImageGallery;
import app.util.Logger;
import imagedialog.ImageViewerDialog;
import app.gallery.model.ImageOverlay;

import java.util.List;

public class ImageViewer<T> {
    public Context context;
    public ImageGallery<T> config;
    public ImageViewerDialog<T> viewer;
    public ImageViewer(Context context, ImageGallery<T> config) {
        this.context = context;
        this.config = config;
        viewer = new ImageViewerDialog<>(context, config);
    }

    public void show() {
        showAnimated(false);
    }

    /**
     * Passes the flag straight to the dialog's setContentVisible; show() passes false.
     */
    public void showAnimated(boolean alpha) {
        viewer.setContentVisible(alpha);
    }

    /**
     * Shows the dialog only if the config holds at least one image; an empty list logs a warning
     * and nothing is shown.
     */
    public void startViewer(boolean alpha) {
        if (!config.getImages().isEmpty()) {
            viewer.show(alpha);
        } else {
            Logger.warn("Images list cannot be empty! Viewer ignored.");
        }
    }

    /**
     * An empty list hides the content instead of replacing the images.
     */
    public void updateImages(List<T> images) {
        if (!images.isEmpty()) {
            viewer.setImages(images);
        } else {
            viewer.setContentVisible(false);
        }
    }

    public void setTransitionView(ImageView receiver) {
        viewer.setOverlay(receiver);
    }

    /**
     * Each setter only changes the shared config and returns the builder; nothing reaches a dialog
     * until build.
     */
    public static class Builder<T> {
        public Context context;
        public ImageGallery<T> config;

        public Builder(Context context, List<T> images, ImageLoader<T> loader) {
            this.context = context;
            config = new ImageGallery<>(images, loader);
        }

        public Builder<T> setZoomable(boolean zoomable) {
            config.setShowThumb(zoomable);
            return this;
        }

        public Builder<T> setTransitionEnabled(boolean enabled) {
            config.setAutoPlay(enabled);
            return this;
        }

        public ImageViewer<T> build() {
            return new ImageViewer<>(context, config);
        }

        /**
         * Builds and starts the viewer with alpha true; as in startViewer, an empty image list
         * yields a viewer whose dialog was never shown.
         */
        public ImageViewer<T> show() {
            return showWithAnimation(true);
        }

        public ImageViewer<T> showWithAnimation(boolean isAlpha) {
            ImageViewer<T> viewer = build();
            viewer.startViewer(isAlpha);
            return viewer;
        }

        public Builder<T> setListener(ImageOverlay overlay) {
            config.setOverlay(overlay);
            return this;
        }

        public Builder<T> setOverlayView(View container) {
            config.setContainer(container);
            return this;
        }

        public Builder<T> setStartPosition(int position) {
            config.setPosition(position);
            return this;
        }

        public Builder<T> setImageView(ImageView receiver) {
            config.setImageView(receiver);
            return this;
        }
    }
}
