/*
 * Resets a PhotoView to its minimum scale, with or without animation.
 */
package app.view.ext;

import com.bravolia.module.kernel.widget.photoview.PhotoView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Description:
 *  PhotoViewExtension
 */
public final class PhotoViewKt {
    public static final void zoomToMinimum(PhotoView view, boolean animate) {
        // The view is the extension receiver, and a null view makes the check throw.
        Intrinsics.checkNotNullParameter(view, "<this>");
        view.setScale(view.getMinimumScale(), animate);
    }
}
