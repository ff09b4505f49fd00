/*
 * Exposes one hard-coded layout resource id as a compile-time constant.
 */
package app.menu;

public final class DialogLayoutIds {

    public static final int layoutId = 2130968841;
}
