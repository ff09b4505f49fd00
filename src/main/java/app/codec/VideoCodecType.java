/*
 * Maps each CodecFormat name to the MIME type used by the encoder search and MediaFormat; only
 * H264 exists.
 */
package app.codec;

/**
 * Video codec types by CodecFormat name.
 */
public enum VideoCodecType implements MimeTyped {
    H264("video/avc");

    public final String mimeType;

    VideoCodecType(String mimeType) {
        this.mimeType = mimeType;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }
}
