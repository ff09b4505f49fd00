/*
 * Holds one CaptureState, starting at IDLE, and compares states by enum declaration order, so IDLE
 * < INIT < START < STOP.
 */
package app.capture3;

import com.bravolia.module.videocre.Logging;

public class StateMachine {
    public CaptureState state = CaptureState.IDLE;

    public final String tag;

    public StateMachine(String tag) {
        this.tag = tag;
    }

    public void requireAtLeast(CaptureState expected) {
        if (state.compareTo(expected) < 0) {
            throw new IllegalStateException(
                    "state invalid, now: " + state + ", at least: " + expected);
        }
    }

    /**
     * Same test as requireAtLeast, but it logs the message under tag and returns false instead of
     * throwing.
     */
    public boolean checkAtLeast(CaptureState atLeast) {
        try {
            requireAtLeast(atLeast);
            return true;
        } catch (IllegalStateException ex) {
            Logging.log(tag, ex.getMessage());
        }
        return false;
    }

    public void moveTo(CaptureState to) {
        // Moving to the current state neither logs nor changes anything.
        if (state == to) return;
        Logging.log(
                tag, "move state, now: "
                        + state + ", to: " + to);
        state = to;
    }

}
