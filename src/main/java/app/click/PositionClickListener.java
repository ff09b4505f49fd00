package app.click;

import android.view.View;

/**
 * Forwards a click to the callback along with the position captured at construction. The position
 * is final and never changes afterwards.
 */
public final class PositionClickListener implements android.view.View.OnClickListener {
    public final app.click.PositionClickListener.ItemClickCallback callback;
    public final int position;

    public interface ItemClickCallback {
        void onItemClick(int position, View view);
    }

    public PositionClickListener(app.click.PositionClickListener.ItemClickCallback callback, int position) {
        this.callback = callback;
        this.position = position;
    }

    /**
     * Called when a view has been clicked.
     *
     * @param view The view that was clicked.
     */
    @Override
    public void onClick(View view) {
        callback.onItemClick(position, view);
    }
}
