/*
 * Video codecs, each with its MIME type; AVC is the only one defined.
 */
package encode;

public enum VideoCodec {
    AVC("video/avc");

    private final String mimeType;

    VideoCodec(String mimeType) {
        this.mimeType = mimeType;
    }

    public String getMimeType() {
        return mimeType;
    }
}
