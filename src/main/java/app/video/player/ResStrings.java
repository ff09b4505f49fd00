/*
 * Holds one fixed integer constant for use in the player package.
 */
package app.video.player;

public final class ResStrings {
    public static final int stringId = 0x7f0e0009;
}
