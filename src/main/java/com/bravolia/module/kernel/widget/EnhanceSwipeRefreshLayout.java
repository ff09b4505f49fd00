/*
 * Keeps the swipe-to-refresh gesture from claiming mostly horizontal drags. It stores the point
 * where a touch went down, and on later moves it declines to intercept when horizontal travel
 * exceeds vertical, leaving those drags to its children. Every other event gets the superclass's
 * handling.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public final class EnhanceSwipeRefreshLayout extends SwipeRefreshLayout {
    public float downX;
    public float downY;

    public EnhanceSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            // The down point is stored so each following move can be measured from it.
            case 0:
                this.downX = ev.getX();
                this.downY = ev.getY();
                break;
            case 2:
                float moveX = ev.getX();
                float moveY = ev.getY();
                float absX = Math.abs(moveX - this.downX);
                float absY = Math.abs(moveY - this.downY);
                // A move of 30px sideways and 10px down returns false without asking the
                // superclass; equal travel goes to the superclass.
                if (absX > absY) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(ev);
    }
}
