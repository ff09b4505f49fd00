package app.gallery.model;

/**
 * Told which image the full-screen viewer shows after a swipe.
 */
public interface ImageOverlay {

    void onPageChange(int position);
}
