/*
 * Holds the settings for an image viewer over a list of items of any type T. The image list and
 * the loader that renders each item are fixed at construction. Display options such as padding,
 * position, overlay, container view and target ImageView are plain mutable fields, reached through
 * getters and a few setters. Nothing here loads or shows images; it only carries values for
 * whatever reads them.
 */
package app.gallery2;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import app.gallery.loader.ImageLoader;

import java.util.List;

import app.gallery.model.ImageOptions;
import app.gallery.model.ImageOverlay;

public final class ImageGallery<T> {
    public int[] padding;
    /**
     * The constructor does not set limit or position, so both start at 0.
     */
    public int limit;
    public boolean autoPlay;
    public View container;
    public int position;
    public boolean showThumb;
    public ImageOverlay overlay;
    public int backgroundColor;
    public boolean zoomable;
    public ImageView imageView;
    public final List<T> images;
    public final ImageLoader<T> imageLoader;

    public final int getBackgroundColor() {
        return this.backgroundColor;
    }


    public final int[] getPadding() {
        return this.padding;
    }

    public final ImageOverlay getOverlay() {
        return this.overlay;
    }

    public final ImageLoader<T> getImageLoader() {
        return this.imageLoader;
    }

    public final int getLimit() {
        return this.limit;
    }

    public final List<T> getImages() {
        return this.images;
    }

    public final ImageOptions getOptions() {
        return (ImageOptions) null;
    }

    public final View getContainer() {
        return this.container;
    }

    public final boolean isZoomable() {
        return this.zoomable;
    }

    public final int getPosition() {
        return this.position;
    }


    public final ImageView getImageView() {
        return this.imageView;
    }

    public final boolean isShowThumb() {
        return this.showThumb;
    }

    public final void setShowThumb(boolean showThumb) {
        this.showThumb = showThumb;
    }

    public final boolean isAutoPlay() {
        return this.autoPlay;
    }

    public final void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }


    public final void setOverlay(ImageOverlay overlay) {
        this.overlay = overlay;
    }

    public final void setContainer(View container) {
        this.container = container;
    }

    public final void setPosition(int position) {
        this.position = position;
    }

    public final void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    /**
     * Stores the caller's own list reference through an unchecked cast rather than a copy, so
     * changes the caller later makes to that list show up through getImages.
     */
    public ImageGallery(List<? extends T> images, ImageLoader<T> imageLoader) {
        super();
        this.images = (List<T>) images;
        this.imageLoader = imageLoader;
        // A new gallery starts with a black background and with zoom, autoplay and thumbnails all
        // on.
        this.backgroundColor = Color.BLACK;
        // Four zero entries; getPadding hands out this same array, so writing into it changes the
        // gallery's padding.
        this.padding = new int[4];
        this.zoomable = true;
        this.autoPlay = true;
        this.showThumb = true;
    }

    /**
     * Called when the viewer has closed. The builder sets no dismiss listener, so nothing follows.
     */
    public final void onDismiss() {
    }
}
