/*
 * Anything with a MIME type, matched by CodecUtils.isTypeSupported against codec types.
 */
package app.codec;

public interface MimeTyped {
    String getMimeType();
}
