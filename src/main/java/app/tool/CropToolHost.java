package app.tool;

import android.util.Pair;

/**
 * What the crop tools call on the cropper (CropTool).
 */
public interface CropToolHost {

    void commitCrop();

    void clearCrop();

    /**
     * -1, -1 means a free aspect ratio.
     */
    void setAspectRatio(int aspectX, int aspectY);

    void setGuidelineMode(int guidelineMode);

    Pair<Integer, Integer> getAspectRatio();

    /**
     * Rotates the image by the given degrees (-90 left, 90 right).
     */
    void setCropIndex(int degrees);

    /**
     * Flips the image horizontally.
     */
    void enableCropMode();

    /**
     * Flips the image vertically.
     */
    void disableCropMode();

    default void setCropOffset(int aspectX, int aspectY) {
        setAspectRatio(aspectX, aspectY);
    }
}
