/*
 * Thin factories over Android's PathInterpolator. createInterpolator forwards to the cubic form,
 * and Curves offers quadratic, cubic and arbitrary-path curves, all running from (0,0) to (1,1).
 */
package app.keyframe.interp;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

/**
 * Keyframe Interpolators.
 */
public final class Interpolators {

    /**
     * The four arguments are the two control points of a cubic Bézier whose end points are fixed
     * at (0,0) and (1,1).
     */
    public static Interpolator createInterpolator(float controlX1, float controlY1, float controlX2, float controlY2) {
        return Curves.createCubic(controlX1, controlY1, controlX2, controlY2);
    }

    public static class Curves {

        /**
         * Include the quadCurveTo.
         */
        public static Interpolator createQuad(float quadControlX, float quadControlY) {
            return new PathInterpolator(quadControlX, quadControlY);
        }

        /**
         * Include the cubicTo.
         */
        public static Interpolator createCubic(float cubicControlX1, float cubicControlY1,
                float cubicControlX2, float cubicControlY2) {
            return new PathInterpolator(cubicControlX1, cubicControlY1, cubicControlX2, cubicControlY2);
        }

        /**
         * You can create the customized path.
         */
        public static Interpolator createFromPath(Path path) {
            // PathInterpolator rejects a path that does not start at (0,0), does not end at (1,1),
            // or doubles back in x, by throwing IllegalArgumentException.
            return new PathInterpolator(path);
        }
    }
}
