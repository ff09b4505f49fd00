package adapter;

import android.view.View;

/**
 * The visibility adapter of the data-binding layouts: true shows the view, false removes it from the
 * layout.
 */
public final class VisibilityAdapters {

    private VisibilityAdapters() {
    }

    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
