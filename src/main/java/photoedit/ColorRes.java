/*
 * Holds the primary color's resource id as an int constant.
 */
package photoedit;

public final class ColorRes {
    public static final int primaryColor = 2131099732;

    public ColorRes() {
    }
}
