/*
 * An overlay that can run an action after a delay and toggle its touchability and visibility.
 */
package screenrecord;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public interface OverlayView {
    void runWithDelay(int i, Function0<Unit> action);

    void setTouchable(boolean z);

    void setVisible(boolean z);
}
