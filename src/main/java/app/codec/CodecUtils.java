package app.codec;

import android.media.MediaCodecInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Colour format and type checks for MediaCodec encoders.
 */
public final class CodecUtils {

    public static final int COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m = 0x7FA30C04;

    /**
     * Input through a Surface.
     */
    public static final int[] SURFACE_COLOR_FORMATS = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface};

    /**
     * Byte-buffer YUV input, in order of preference.
     */
    public static final int[] COLOR_FORMATS = {
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar,
            MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar,
            COLOR_QCOM_FORMATYUV420PackedSemiPlanar32m};

    /**
     * Lists that replace COLOR_FORMATS for a Build.MANUFACTURER; none is known here.
     */
    public static final Map<String, int[]> MANUFACTURER_COLOR_FORMATS = new HashMap<>();

    /**
     * The first wanted format that the codec lists, or null.
     */
    public static Integer selectColorFormat(int[] wanted, MediaCodecInfo.CodecCapabilities capabilities) {
        for (int format : wanted) {
            for (int codecFormat : capabilities.colorFormats) {
                if (codecFormat == format) {
                    return codecFormat;
                }
            }
        }
        return null;
    }

    public static boolean isTypeSupported(MediaCodecInfo info, MimeTyped type) {
        for (String mimeType : info.getSupportedTypes()) {
            if (type.getMimeType().equalsIgnoreCase(mimeType)) {
                return true;
            }
        }
        return false;
    }
}
