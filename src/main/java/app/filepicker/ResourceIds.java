/*
 * Exposes one integer resource id, assigned once in a static initializer.
 */
package app.filepicker;

public final class ResourceIds {
    public static final int resourceId;

    static {
        resourceId = 2131623943;
    }
}
