package binding;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

import com.mikepenz.iconics.IconicsDrawable;

/**
 * Data-binding adapters that put an Iconics icon beside a label: order is the side, as in
 * setCompoundDrawables (0 start, 1 top, 2 end, 3 bottom).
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
            int size = Math.round(view.getTextSize() * 1.5f);
            drawable.setBounds(0, 0, size, size);
        }
        drawables[order] = drawable;
        view.setCompoundDrawablesRelative(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
