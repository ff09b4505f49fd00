/*
 * Holds the small, medium and large dimension resource ids as int constants.
 */
package photoedit;

public final class DimenIds {
    public static final int sizeLarge = 2130903043;
    public static final int sizeMedium = 2130903042;
    public static final int sizeSmall = 2130903041;

    public DimenIds() {
    }
}
