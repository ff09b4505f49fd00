/*
 * An IconicsImageView that acts as a Checkable. setChecked recolours the icon with one of two
 * colours read from XML and adds the checked drawable state. Each colour defaults to the icon's
 * current colour when its attribute is absent. An icon wrapped in a RotatedDrawable is unwrapped
 * before recolouring.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.view.IconicsImageView;

import app.gallery.RotatedDrawable;

import com.melmevan.screenrecorder.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class IconicsCheckedImageView extends IconicsImageView implements Checkable {
    public static final Companion Companion = new Companion(null);
    /**
     * Merged into the drawable state while the view is checked.
     */
    public static final int[] CHECKED_STATE_SET = new int[]{16842912};

    public boolean checked;
    public int uncheckedColor;
    public int checkedColor;

    public IconicsCheckedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public IconicsCheckedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IconicsCompoundButton);
        IconicsDrawable icon = this.getIcon();
        // Both defaults come from the icon set during the superclass constructor, or 0 when there
        // is no icon.
        uncheckedColor = a.getColor(R.styleable.IconicsCompoundButton_iconics_uncheckedIconColor, icon != null ? icon.getColor() : 0);
        IconicsDrawable icon2 = this.getIcon();
        checkedColor = a.getColor(R.styleable.IconicsCompoundButton_iconics_checkedIconColor, icon2 != null ? icon2.getColor() : 0);
        a.recycle();
    }

    // Default-argument bridge: bit 2 drops attrs, bit 4 drops defStyle
    public IconicsCheckedImageView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public boolean isChecked() {
        return checked;
    }

    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so the checked state can be merged into the array.
        int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (this.isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    public void setChecked(boolean checked) {
        // A call that does not change the state does nothing, so the unchecked colour is first
        // applied on a real change.
        if (this.checked != checked) {
            this.checked = checked;
            Drawable drawable = getDrawable();
            if (drawable instanceof RotatedDrawable) {
                drawable = ((RotatedDrawable) drawable).getDrawable();
            }

            // An IconicsDrawable gets its colour set directly; any other drawable except a
            // StateListDrawable is tinted, and a StateListDrawable is left as it is.
            if (drawable instanceof IconicsDrawable) {
                IconicsColor colorState = IconicsColor.Companion.colorInt(checked ? checkedColor : uncheckedColor);
                ((IconicsDrawable) drawable).color(colorState);
            } else if (drawable != null && !(drawable instanceof StateListDrawable)) {
               DrawableCompat.setTint(drawable, checked ? checkedColor : uncheckedColor);
            }

            // Re-runs onCreateDrawableState so the checked state is added or removed.
            this.refreshDrawableState();
        }
    }

    public void toggle() {
        setChecked(!this.checked);
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
