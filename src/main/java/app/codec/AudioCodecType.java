/*
 * Enumerates audio codec kinds, each bound to the MIME type it reports through MimeTyped.
 */
package app.codec;

/**
 * 音频编解码器 类型
 */
public enum AudioCodecType implements MimeTyped {
    AAC("audio/mp4a-latm");

    public final String mimeType;

    AudioCodecType(String mimeType) {
        this.mimeType = mimeType;
    }


    @Override
    public String getMimeType() {
        return mimeType;
    }
}
