package app.video.player;

/**
 * Style resource identifier kept as a literal. It must match the packaged resources.
 */
public final class ResStyles {
    public static final int styleId = 0x7f040579;
}
