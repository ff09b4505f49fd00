/*
 * Holds two fixed integer constants for use in the player package.
 */
package app.video.player;

public final class ResDrawables {
    public static final int drawableFirst = 0x7f080126;
    public static final int drawableSecond = 0x7f080127;
}
