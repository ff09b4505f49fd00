/*
 * An edit text that offers each key event to an optional listener before the input method sees it;
 * the event counts as handled when the listener returns true or the base class handles it.
 */
package com.bravolia.module.photoedit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import app.widget.BaseEditText;

public final class InputEditText extends BaseEditText {

    public interface OnKeyEventPreImeListener {

        public boolean onKeyEventPreIme(View view, KeyEvent keyEvent);

    }

    public InputEditText.OnKeyEventPreImeListener keyEventPreImeListener;

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        boolean handled = false;
        InputEditText.OnKeyEventPreImeListener listener = keyEventPreImeListener;
        if (listener != null) {
            handled = listener.onKeyEventPreIme(this, event);
        }
        // The base class still gets the event when the listener returns false or is unset.
        return handled || super.dispatchKeyEventPreIme(event);
    }

    public final InputEditText.OnKeyEventPreImeListener getOnKeyEventPreImeListener() {
        return keyEventPreImeListener;
    }

    public final void setOnKeyEventPreImeListener(InputEditText.OnKeyEventPreImeListener listener) {
        keyEventPreImeListener = listener;
    }

    public InputEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
