package app.video.player;

/**
 * The theme attribute of the preview's background colour (the first commit's attr number
 * 0x7f040579 has no counterpart under aapt 1).
 */
public final class ResStyles {
    public static final int styleId = android.R.attr.colorBackground;
}
