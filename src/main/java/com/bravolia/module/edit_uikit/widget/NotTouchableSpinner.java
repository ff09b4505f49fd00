package com.bravolia.module.edit_uikit.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A spinner that takes no touches itself: they go to its parent, whose click opens the spinner,
 * so the whole row around it is the touch target.
 */
public class NotTouchableSpinner extends AppCompatSpinner {

    public NotTouchableSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
