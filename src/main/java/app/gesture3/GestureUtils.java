package app.gesture3;

import android.view.MotionEvent;

public final class GestureUtils {

    private GestureUtils() {
    }

    /**
     * The index of the pointer that went down or up, from a MotionEvent action.
     */
    public static int getPointerIndex(int action) {
        return (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
    }
}
