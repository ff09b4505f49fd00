/*
 * Runs once from the one-shot pre-draw listener that TextInputFragment registers. It asks
 * KeyboardUtils.showKeyboard to show the keyboard for the fragment's input field, passing the
 * argument 100.
 */
package app.textedit;

import android.view.View;

import util.KeyboardUtils;

public final class ShowKeyboardRunnable implements Runnable {
    public final View view;
    public final TextInputFragment fragment;

    public ShowKeyboardRunnable(View view, TextInputFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        KeyboardUtils.showKeyboard(TextInputFragment.access$getBinding(this.fragment).inputText, 100L);
    }
}
