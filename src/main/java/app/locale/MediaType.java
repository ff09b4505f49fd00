package app.locale;

/**
 * The kinds of media the app saves: MP4 recordings and JPEG screenshots.
 */
public enum MediaType {
    MP4("video/mp4", "mp4"),
    JPEG("image/jpeg", "jpg");

    private final String mimeType;
    private final String extension;

    MediaType(String mimeType, String extension) {
        this.mimeType = mimeType;
        this.extension = extension;
    }

    public String getMimeType() {
        return mimeType;
    }

    /** The file extension, without the dot. */
    public String getExtension() {
        return extension;
    }

    public String extension() {
        return extension;
    }

    public String primaryExtension() {
        return extension;
    }

    public static boolean isVideo(MediaType type) {
        return type != null && isVideo(type.mimeType);
    }

    public static boolean isVideo(String mimeType) {
        return mimeType != null && mimeType.startsWith("video/");
    }

    public static boolean isImage(MediaType type) {
        return type != null && isImage(type.mimeType);
    }

    public static boolean isImage(String mimeType) {
        return mimeType != null && mimeType.startsWith("image/");
    }

    public static boolean isMedia(String mimeType) {
        return isVideo(mimeType) || isImage(mimeType);
    }

    /** The type of a MIME type: MP4 for a video, JPEG for an image, else null. */
    public static MediaType of(String mimeType) {
        return isVideo(mimeType) ? MP4 : isImage(mimeType) ? JPEG : null;
    }
}
