package screenrecord;

import gl.t_2;

import sl.a_2;

/**
 * Visibility and touchability are set separately, so a visible overlay can still have touch turned
 * off.
 */
public interface OverlayView {
    void runWithDelay(int i, a_2<t_2> action);

    void setTouchable(boolean z);

    void setVisible(boolean z);
}
