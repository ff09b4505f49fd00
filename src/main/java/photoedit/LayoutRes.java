/*
 * Holds the overlay layout's resource id as an int constant.
 */
package photoedit;

public final class LayoutRes {
    public static final int overlayLayout = 2131623944;

    public LayoutRes() {
    }
}
