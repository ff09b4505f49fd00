/*
 * textureCoords picks one of four coordinate sets by rotation, then mirrors u, v or both. Each
 * call returns a new array, so callers may change the result freely.
 */
package geometry;

/**
 * Texture coordinates for the quad of GeometryUtils.VERTICES, with the texture's first row at the
 * bottom.
 */
public final class Geometry {
    public static final float[] TEXTURE_COORDS = {0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f};

    private Geometry() {
    }

    public static float[] textureCoords(Rotation rotation, boolean flipHorizontal, boolean flipVertical) {
        float[] coords;
        switch (rotation) {
            case ROTATION_90:
                coords = new float[]{1f, 1f, 1f, 0f, 0f, 1f, 0f, 0f};
                break;
            case ROTATION_180:
                coords = new float[]{1f, 0f, 0f, 0f, 1f, 1f, 0f, 1f};
                break;
            case ROTATION_270:
                coords = new float[]{0f, 0f, 0f, 1f, 1f, 0f, 1f, 1f};
                break;
            default:
                // Cloned so that the flips below never alter the shared TEXTURE_COORDS.
                coords = TEXTURE_COORDS.clone();
                break;
        }
        // Example: NORMAL with flipHorizontal turns the first pair from 0, 1 into 1, 1, and leaves
        // v as it was.
        for (int i = 0; i < coords.length; i += 2) {
            if (flipHorizontal) {
                coords[i] = 1f - coords[i];
            }
            if (flipVertical) {
                coords[i + 1] = 1f - coords[i + 1];
            }
        }
        return coords;
    }
}
