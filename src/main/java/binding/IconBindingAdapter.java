package binding;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * Data-binding adapters that put an Iconics icon at the start of a label, turned by order degrees.
 */
public final class IconBindingAdapter {

    private IconBindingAdapter() {
    }

    public static void setIcon(TextView view, String icon, int order) {
        setDrawable(view, icon == null ? null : iconOf(view, icon), order);
    }

    /** An icon that switches with the view's checked state. */
    public static void setCheckableIcon(TextView view, String icon, String checkedIcon, int order) {
        if (icon == null || checkedIcon == null) {
            setDrawable(view, null, order);
            return;
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_checked}, iconOf(view, checkedIcon));
        drawable.addState(new int[0], iconOf(view, icon));
        setDrawable(view, drawable, order);
    }

    private static Drawable iconOf(TextView view, String icon) {
        IconicsDrawable drawable = new IconicsDrawable(view.getContext(), icon);
        drawable.setTintList(view.getTextColors());
        return drawable;
    }

    private static void setDrawable(TextView view, Drawable drawable, int order) {
        Drawable[] drawables = new Drawable[4];
        if (drawable != null) {
            // order is the icon's rotation in degrees: the portrait ratios turn a landscape icon.
            if (order != 0) {
                RotateDrawable rotated = new RotateDrawable();
                rotated.setDrawable(drawable);
                rotated.setFromDegrees(order);
                rotated.setToDegrees(order);
                drawable = rotated;
            }
            int size = Math.round(view.getTextSize() * 1.5f);
            drawable.setBounds(0, 0, size, size);
        }
        drawables[0] = drawable;
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
