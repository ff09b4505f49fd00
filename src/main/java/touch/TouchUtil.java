package touch;

import android.content.Context;

import app.gesture2.GestureHandler;

/**
 * Sets up a handle's gesture detector.
 */
public final class TouchUtil {

    private TouchUtil() {
    }

    /**
     * Turns double-tap detection off, so the second of two quick taps also arrives as a single tap.
     */
    public static void attach(Context context, GestureHandler detector) {
        detector.setOnDoubleTapListener(null);
    }
}
