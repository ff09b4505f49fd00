/*
 * Exposes one hard-coded string resource id as a compile-time constant.
 */
package app.menu;

public final class StringIds {

    public static final int stringId = 2131558504;
}
