/*
 * Maps an angle in degrees, where 0 is right and 90 is up, to one of four swipe directions, or
 * NOT_DETECTED when it lies outside the handled range.
 */
package app.gesture;

public enum Direction {
    NOT_DETECTED, UP, DOWN, LEFT, RIGHT;

    public static final Companion Companion = new Companion();

    public static final class Companion {
        public Companion() {
        }

        public final Direction directionFromAngle(double d) {
            // The cast truncates toward zero, so 45.9 becomes 45 and takes the RIGHT branch.
            // Because earlier checks win, the boundaries 45, 135, 225 and 315 each fall to the
            // lower range.
            int i = (int) d;
            if (i >= 0 && i < 46) {
                return Direction.RIGHT;
            } else if (45 <= i && i < 136) {
                return Direction.UP;
            } else {
                if (135 <= i && i < 226) {
                    return Direction.LEFT;
                }
                if (225 <= i && i < 316) {
                    return Direction.DOWN;
                }
                // Values from 316 through 360 wrap back to RIGHT; anything that truncates below
                // zero or above 360 gives NOT_DETECTED.
                return (315 > i || i >= 361) ? Direction.NOT_DETECTED : Direction.RIGHT;
            }
        }
    }
}
