package app.gesture2;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A GestureDetector for the editor's overlays.
 */
public class GestureHandler extends GestureDetector {

    public GestureHandler(Context context, OnGestureListener listener) {
        super(context, listener);
    }

    public boolean handleEvent(MotionEvent event) {
        return onTouchEvent(event);
    }

    public boolean handleTouch(MotionEvent event) {
        return onTouchEvent(event);
    }

    /**
     * Long press on or off. With it off, holding still and then dragging still scrolls.
     */
    public void setEnabled(boolean longPressEnabled) {
        setIsLongpressEnabled(longPressEnabled);
    }
}
