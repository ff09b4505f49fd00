/*
 * Takes the axis-aligned bounds of the corners: the smallest and largest of the x values at even
 * indices and of the y values at odd indices. Centre and size are derived from those bounds, and
 * each get-prefixed method returns the same value as its short-named match. An array shorter than
 * 8 throws ArrayIndexOutOfBoundsException, and any entries past index 7 are ignored.
 */
package geometry;

/**
 * Measures a quadrilateral given as 8 floats, x and y of each corner.
 */
public final class PointUtils {

    private PointUtils() {
    }

    public static float minX(float[] points) {
        return Math.min(Math.min(points[0], points[2]), Math.min(points[4], points[6]));
    }

    public static float maxX(float[] points) {
        return Math.max(Math.max(points[0], points[2]), Math.max(points[4], points[6]));
    }

    public static float minY(float[] points) {
        return Math.min(Math.min(points[1], points[3]), Math.min(points[5], points[7]));
    }

    public static float maxY(float[] points) {
        return Math.max(Math.max(points[1], points[3]), Math.max(points[5], points[7]));
    }

    /**
     * Example: corners (0,0), (4,0), (0,2), (4,2) give a centre of 2, 1 and a size of 4 by 2. For
     * a rotated quad these are the centre and size of its bounds, not its own side lengths.
     */
    public static float centerX(float[] points) {
        return (minX(points) + maxX(points)) / 2;
    }

    public static float centerY(float[] points) {
        return (minY(points) + maxY(points)) / 2;
    }

    public static float widthOf(float[] points) {
        return maxX(points) - minX(points);
    }

    public static float heightOf(float[] points) {
        return maxY(points) - minY(points);
    }

    public static float getLeft(float[] points) {
        return minX(points);
    }

    public static float getTop(float[] points) {
        return minY(points);
    }

    public static float getRight(float[] points) {
        return maxX(points);
    }

    public static float getBottom(float[] points) {
        return maxY(points);
    }

    public static float getCenterX(float[] points) {
        return centerX(points);
    }

    public static float getCenterY(float[] points) {
        return centerY(points);
    }

    public static float getWidth(float[] points) {
        return widthOf(points);
    }

    public static float getHeight(float[] points) {
        return heightOf(points);
    }
}
