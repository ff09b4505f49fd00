package app.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.os.Build;
import android.view.Surface;

import com.bravolia.module.videocre.Logging;
import com.bravolia.module.videocre.render.RenderCore;

import java.util.Map;

/**
 * Hardware video encoder factory (WebRTC HardwareVideoEncoderFactory): picks the first hardware
 * encoder of the wanted type and builds a SelectedCodec that encodes from inputSurface, or from
 * byte buffers when inputSurface is null. The third constructor argument is taken for the callers'
 * signature only: the selection always looks at encoders.
 */
public class RecordsViewModel {
    private static final String TAG = "HardwareVideoEncoderFactory";

    public final RenderCore.SharedContext sharedContext;
    public final Surface inputSurface;
    /**
     * When false, B-frames are turned off (API 29+).
     */
    public final boolean allowBFrames;

    public RecordsViewModel(RenderCore.SharedContext sharedContext, Surface inputSurface, boolean encoder, boolean allowBFrames) {
        this.sharedContext = sharedContext;
        this.inputSurface = inputSurface;
        this.allowBFrames = allowBFrames;
    }

    /**
     * Null when no acceptable codec exists or it lacks a colour format for its input.
     */
    public SelectedCodec selectCodec(CodecFormat type) {
        VideoCodecType codecType = VideoCodecType.valueOf(type.name);
        MediaCodecInfo info = findCodecInfo(codecType);
        if (info == null) {
            return null;
        }
        MediaCodecInfo.CodecCapabilities capabilities = info.getCapabilitiesForType(codecType.getMimeType());
        Integer surfaceColorFormat = CodecUtils.selectColorFormat(CodecUtils.SURFACE_COLOR_FORMATS, capabilities);
        Integer yuvColorFormat = CodecUtils.selectColorFormat(CodecUtils.COLOR_FORMATS, capabilities);
        if ((inputSurface != null ? surfaceColorFormat : yuvColorFormat) == null) {
            return null;
        }
        return createSelectedCodec(info.getName(), codecType, surfaceColorFormat, yuvColorFormat, type.params);
    }

    public final MediaCodecInfo findCodecInfo(VideoCodecType type) {
        try {
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo info = null;
                try {
                    info = MediaCodecList.getCodecInfoAt(i);
                } catch (IllegalArgumentException e) {
                    Logging.d(TAG, "Cannot retrieve encoder codec info", e);
                }
                if (info != null && info.isEncoder() && isAcceptable(info, type)) {
                    return info;
                }
            }
        } catch (Throwable t) {
            Logging.d(TAG, "findCodecInfo exception", t);
        }
        return null;
    }

    /**
     * Hardware codecs of the type only.
     */
    public boolean isAcceptable(MediaCodecInfo info, VideoCodecType type) {
        if (!CodecUtils.isTypeSupported(info, type)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return info.isHardwareAccelerated();
        }
        String name = info.getName();
        return !name.startsWith("OMX.google.") && !name.startsWith("c2.android.");
    }

    public SelectedCodec createSelectedCodec(String name, VideoCodecType type, Integer surfaceColorFormat, Integer yuvColorFormat, Map<String, String> params) {
        Logging.b(TAG, "selected " + name + " for " + type);
        return new SelectedCodec(new DefaultMediaCodecFactory(), name, type, surfaceColorFormat, yuvColorFormat, params, inputSurface, allowBFrames);
    }
}
