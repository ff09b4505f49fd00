package scale;

/**
 * How the export places the picture in the output frame: whole with borders (fit), filling it and
 * cut (crop), or by a CropTransform (custom). The scales are those of a quad over the frame.
 */
public enum ShaderScaleType {
    PRESERVE_ASPECT_FIT,
    PRESERVE_ASPECT_CROP,
    CUSTOM;

    public static float[] fitScale(int rotation, int videoWidth, int videoHeight, int width, int height) {
        float[] scale = {1f, 1f};
        float ratio = inputRatio(rotation, videoWidth, videoHeight);
        float fittedHeight = width / ratio;
        if (fittedHeight < height) {
            scale[1] = fittedHeight / height;
        } else {
            scale[0] = height * ratio / width;
        }
        return scale;
    }

    public static float[] cropScale(int rotation, int videoWidth, int videoHeight, int width, int height) {
        float[] scale = {1f, 1f};
        float ratio = inputRatio(rotation, videoWidth, videoHeight);
        if (ratio > (float) width / height) {
            scale[0] = height * ratio / width;
        } else {
            scale[1] = width / ratio / height;
        }
        return scale;
    }

    // Width over height of the picture as shown, after the rotation.
    private static float inputRatio(int rotation, int videoWidth, int videoHeight) {
        return rotation == 90 || rotation == 270 ? (float) videoHeight / videoWidth : (float) videoWidth / videoHeight;
    }
}
