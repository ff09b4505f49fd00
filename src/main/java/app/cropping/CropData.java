package app.cropping;

import android.graphics.Rect;

import java.util.Objects;

/**
 * One crop of the source image: the crop rectangle in bitmap pixels (before rotation and flips),
 * the rotation in degrees, the flips, the fixed aspect ratio if any, and the outline.
 */
public final class CropData {
    public final Rect rect;
    public final int rotation;
    public final boolean hasAspect;
    public final int aspectX;
    public final int aspectY;
    public final boolean flipHorizontal;
    public final boolean flipVertical;
    public final CropShape shape;

    public CropData(Rect rect, int rotation, boolean hasAspect, int aspectX, int aspectY,
                    boolean flipHorizontal, boolean flipVertical, CropShape shape) {
        this.rect = rect;
        this.rotation = rotation;
        this.hasAspect = hasAspect;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        this.flipHorizontal = flipHorizontal;
        this.flipVertical = flipVertical;
        this.shape = shape;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CropData)) return false;
        CropData that = (CropData) o;
        return rotation == that.rotation && hasAspect == that.hasAspect && aspectX == that.aspectX
                && aspectY == that.aspectY && flipHorizontal == that.flipHorizontal
                && flipVertical == that.flipVertical && Objects.equals(rect, that.rect)
                && shape == that.shape;
    }

    @Override
    public int hashCode() {
        return Objects.hash(rect, rotation, hasAspect, aspectX, aspectY, flipHorizontal, flipVertical, shape);
    }
}
