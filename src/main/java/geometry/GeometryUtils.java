package geometry;

import java.nio.FloatBuffer;

public final class GeometryUtils {
    // A quad over the whole viewport, as a triangle strip.
    public static final float[] VERTICES = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};

    private GeometryUtils() {
    }

    // Reads the buffer from 0 to its limit, leaving its position as it was.
    public static float[] toFloatArray(FloatBuffer buffer) {
        FloatBuffer copy = buffer.duplicate();
        copy.position(0);
        float[] values = new float[copy.limit()];
        copy.get(values);
        return values;
    }
}
