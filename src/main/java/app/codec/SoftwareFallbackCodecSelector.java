/*
 * Picks a video codec by asking a wrapped plain RecordsViewModel first and, only when it returns
 * null, searching again here through the inherited findCodecInfo. The isAcceptable override here
 * accepts a codec only if it supports the type, offers one of CodecUtils.COLOR_FORMATS, and has a
 * name starting with "OMX.google.". For a fallback codec, two colour-format picks are made: one
 * from the surface formats and one from a manufacturer-specific or default list. Only the second
 * is required to succeed.
 */
package app.codec;

import android.media.MediaCodecInfo;
import android.os.Build;
import android.view.Surface;

import com.bravolia.module.videocre.render.RenderCore;

import java.util.HashMap;

public class SoftwareFallbackCodecSelector extends RecordsViewModel {
    /**
     * This is a plain RecordsViewModel built from the same arguments, so its selectCodec uses the
     * base isAcceptable, not the override below.
     */
    public final RecordsViewModel delegate;

    public SoftwareFallbackCodecSelector(RenderCore.SharedContext profile, Surface inputSurface, boolean encoder, boolean allowBFrames) {
        super(profile, inputSurface, encoder, allowBFrames);
        delegate = new RecordsViewModel(profile, inputSurface, encoder, allowBFrames);
    }

    @Override
    public SelectedCodec selectCodec(CodecFormat type) {
        SelectedCodec codec = delegate.selectCodec(type);
        if (codec == null) {
            // The delegate found no codec, so look one up here instead.
            VideoCodecType videoCodecType = VideoCodecType.valueOf(type.name);
            MediaCodecInfo selectedCodecInfo = findCodecInfo(videoCodecType);
            if (selectedCodecInfo == null) {
                return null;
            }
            String codecName = selectedCodecInfo.getName();
            String mime = videoCodecType.getMimeType();
            // This may be null; it is passed on as is, since only qualityIndex is checked.
            Integer perfIndex = CodecUtils.selectColorFormat(CodecUtils.SURFACE_COLOR_FORMATS, selectedCodecInfo.getCapabilitiesForType(mime));
            // When Build.MANUFACTURER has an entry in this map, that list replaces
            // CodecUtils.COLOR_FORMATS for the quality pick.
            int[] unsupportedProfiles = CodecUtils.MANUFACTURER_COLOR_FORMATS.get(Build.MANUFACTURER);
            Integer qualityIndex =
                    CodecUtils.selectColorFormat(unsupportedProfiles == null ? CodecUtils.COLOR_FORMATS : unsupportedProfiles, selectedCodecInfo.getCapabilitiesForType(mime));
            if (qualityIndex == null) {
                return null;
            }
            return createSelectedCodec(codecName, videoCodecType, perfIndex, qualityIndex, new HashMap<>());
        }

        return codec;
    }

    @Override
    public boolean isAcceptable(MediaCodecInfo codecInfo, VideoCodecType type) {
        if (!CodecUtils.isTypeSupported(codecInfo, type)) {
            return false;
        }
        MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType(type.getMimeType());

        Integer qualityIndex = CodecUtils.selectColorFormat(CodecUtils.COLOR_FORMATS, capabilities);
        if (qualityIndex == null) {
            return false;
        }

        // Only the software codecs are accepted.
        String name = codecInfo.getName();
        // The name check runs last, only after the type and colour-format checks pass.
        return name.startsWith("OMX.google.");
    }
}
