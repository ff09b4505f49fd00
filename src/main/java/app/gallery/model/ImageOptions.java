package app.gallery.model;

/**
 * Extra options of the image viewer; the viewer's config holds none.
 */
public final class ImageOptions {
}
