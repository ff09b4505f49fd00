/*
 * Contract for showing a media item of type T in an ImageView.
 */
package app.gallery.loader;

import android.widget.ImageView;

public interface ImageLoader<T> {

    void load(ImageView targetView, T media);

}
