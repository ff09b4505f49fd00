/*
 * Holds one fixed integer constant for use in the player package.
 */
package app.video.player;

public final class ResLayouts {
    public static final int layoutId = 0x7f030004;
}
