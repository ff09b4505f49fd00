/*
 * Session lifecycle states; declaration order defines the comparisons StateMachine makes.
 */
package app.capture3;

public enum CaptureState {
    IDLE, INIT, START, STOP;

    public static CaptureState[] all() {
        return new CaptureState[]{IDLE, INIT, START, STOP};
    }
}
