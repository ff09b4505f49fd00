package app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Conversions between dp and pixels, screen size, and plane geometry for touch handling.
 */
public final class DensityUtil {

    private static DisplayMetrics metrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    public static int dpToPx(float dp) {
        return Math.round(dp * metrics().density);
    }

    public static int dp2px(float dp) {
        return dpToPx(dp);
    }

    public static int dpToPxInt(float dp) {
        return dpToPx(dp);
    }

    public static float pxToDp(float px) {
        return px / metrics().density;
    }

    public static float pxToDpValue(float px) {
        return pxToDp(px);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int screenHeight() {
        return getScreenHeight();
    }

    /** The longer side of the screen, in pixels. */
    public static int getScreenSize() {
        return Math.max(getScreenWidth(), getScreenHeight());
    }

    /** The direction of (dx, dy) in degrees, -180 to 180, 0 pointing right. */
    public static float angle(float dx, float dy) {
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }

    public static float getAngle(float dx, float dy) {
        return angle(dx, dy);
    }

    public static float distance(float dx, float dy) {
        return (float) Math.hypot(dx, dy);
    }

    public static float getDistance(float dx, float dy) {
        return distance(dx, dy);
    }

    /** The screen's orientation: 1 portrait, 2 landscape. */
    public static int orientation() {
        return Resources.getSystem().getConfiguration().orientation;
    }
}
