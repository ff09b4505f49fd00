/*
 * Lets an implementing type report a name meant for display.
 */
package app.delegate;

public interface DisplayNamed {
    String getDisplayName();
}
