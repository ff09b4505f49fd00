/*
 * Sets grid spacing offsets for RecyclerView items from a column index and a span count.
 * Subclasses decide which positions are decorated and what column each one is in by overriding
 * getColumn and shouldDecorate.
 */
package app.gallery;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public int spanCount;
    public int spacing;
    public boolean includeEdge;

    public SpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (!shouldDecorate(position)) {
            return;
        }
        int column = getColumn(position);

        if (includeEdge) {
            // Each column's left and right insets add up to the same total, keeping columns equal:
            // with spanCount 3 and spacing 30, column 0 gets 30/10, column 1 gets 20/20, and
            // column 2 gets 10/30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing, while every item gets bottom spacing, so a gap
            // of one spacing separates the rows.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges the outer sides get 0: with spanCount 3 and spacing 30, column 0 gets
            // 0/20, column 1 gets 10/10, and column 2 gets 20/0.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Every row after the first is pushed down by one spacing.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }

    public int getColumn(int position) {
        // Calling this base version throws NullPointerException, so getItemOffsets works only in a
        // subclass that overrides it.
        throw null;
    }

    public boolean shouldDecorate(int position) {
        // Calling this base version throws NullPointerException, so getItemOffsets works only in a
        // subclass that overrides it.
        throw null;
    }
}
