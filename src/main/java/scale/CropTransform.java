package scale;

/**
 * Placement of the picture for ShaderScaleType.CUSTOM: translation (-1..1), rotation in degrees,
 * scale, and the size of the view it was chosen in.
 */
public class CropTransform {
    private final float translateX;
    private final float translateY;
    private final float rotation;
    private final float scale;
    private final float width;
    private final float height;

    public CropTransform(float scale, float rotation, float translateX, float translateY, float width, float height) {
        this.scale = scale;
        this.rotation = rotation;
        this.translateX = translateX;
        this.translateY = translateY;
        this.width = width;
        this.height = height;
    }

    public float getTranslateX() {
        return translateX;
    }

    public float getTranslateY() {
        return translateY;
    }

    public float getRotation() {
        return rotation;
    }

    public float getScale() {
        return scale;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
