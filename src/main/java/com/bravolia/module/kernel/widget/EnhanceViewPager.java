/*
 * A ViewPager that ignores touches while disabled and reports an event as not handled when touch
 * handling throws: IllegalArgumentException on both paths, and IllegalStateException during
 * interception.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class EnhanceViewPager extends ViewPager {
    public EnhanceViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // && short-circuits, so while the pager is disabled the superclass never sees the
            // event.
            return this.isEnabled() && super.onInterceptTouchEvent(ev);
        } catch (IllegalStateException | IllegalArgumentException e) {
            return false;
        }
    }

    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return this.isEnabled() && super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
