/*
 * Helpers for showing the soft keyboard after a delay.
 */
package util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

    /**
     * Focuses the view and asks for the soft keyboard for it after delayMillis.
     */
    public static void showKeyboard(final View view, long delayMillis) {
        // The work is posted on the view's own queue, so focus and the keyboard request both run
        // on its UI thread after the delay.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
                InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // getSystemService may return null, in which case no keyboard is requested.
                if (imm != null) {
                    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }, delayMillis);
    }
}
