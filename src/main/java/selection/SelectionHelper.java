/*
 * Drag selection for a RecyclerView. setSelected sets the anchor (initialIndex). While the
 * listener is active it intercepts the gesture until ACTION_UP or ACTION_CANCEL. Each move onto a
 * new row calls selectRange, which checks the span between the anchor and the row under the finger
 * and unchecks rows the previous span held.
 */
package selection;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Drag selection: after setSelected(true, index) (a long press), dragging over the list checks
 * every selectable item between that index and the one under the finger.
 */
public final class SelectionHelper extends RecyclerView.SimpleOnItemTouchListener {
    private final SelectableSource source;
    private boolean active;
    private int initialIndex = -1;
    private int lastIndex = -1;

    private SelectionHelper(SelectableSource source) {
        this.source = source;
    }

    public static SelectionHelper create(Context context, SelectableSource source) {
        return new SelectionHelper(source);
    }

    public void setSelected(boolean selected, int index) {
        // A negative or unselectable index leaves the helper inactive, and the old indices stay as
        // they are.
        active = selected && index >= 0 && source.isSelectable(index);
        if (active) {
            initialIndex = index;
            lastIndex = index;
            source.setItemChecked(index, true);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            active = false;
        }
        // Returning true claims the gesture, so the RecyclerView sends the following events to
        // onTouchEvent instead of scrolling.
        return active;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            // With no child under the finger, or an adapter position of -1, nothing changes.
            int index = child != null ? rv.getChildAdapterPosition(child) : -1;
            if (index >= 0 && index != lastIndex) {
                selectRange(index);
            }
        } else if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            active = false;
        }
    }

    private void selectRange(int to) {
        int low = Math.min(initialIndex, to);
        int high = Math.max(initialIndex, to);
        // The loop spans the new range together with the previous end. With anchor 5, last 9 and
        // to 7, it visits 5..9: rows 5–7 are checked and rows 8 and 9 are unchecked.
        for (int i = Math.min(low, lastIndex); i <= Math.max(high, lastIndex); i++) {
            if (source.isSelectable(i)) {
                // Rows that are not selectable are skipped and keep their state.
                source.setItemChecked(i, i >= low && i <= high);
            }
        }
        lastIndex = to;
    }
}
