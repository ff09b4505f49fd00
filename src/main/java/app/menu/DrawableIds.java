/*
 * Exposes one hard-coded drawable resource id as a compile-time constant.
 */
package app.menu;

public final class DrawableIds {

    public static final int drawableId = 2131230966;
}
