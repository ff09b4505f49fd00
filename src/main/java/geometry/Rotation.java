/*
 * Four quarter turns, each with its angle in degrees.
 */
package geometry;

public enum Rotation {
    NORMAL(0), ROTATION_90(90), ROTATION_180(180), ROTATION_270(270);

    private final int degrees;

    Rotation(int degrees) {
        this.degrees = degrees;
    }

    public int getDegrees() {
        return degrees;
    }

    /**
     * Normalises the angle into 0 to 359 first, so -90 maps to ROTATION_270 and 450 to
     * ROTATION_90. An angle that is not a multiple of 90 gives NORMAL.
     */
    public static Rotation fromDegrees(int degrees) {
        for (Rotation rotation : values()) {
            if (rotation.degrees == ((degrees % 360) + 360) % 360) {
                return rotation;
            }
        }
        return NORMAL;
    }
}
