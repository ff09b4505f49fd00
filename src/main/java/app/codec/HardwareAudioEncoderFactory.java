/*
 * Picks a hardware encoder for an audio codec by scanning the platform MediaCodecList. Both scans
 * walk codecs in list order, skip entries that are unreadable or are decoders, and test the rest
 * with CodecUtils. findEncoder stops at the first match, while findAllEncoders keeps every match.
 * createEncoder wraps the first match in a HardwareAudioEncoder built with a
 * DefaultMediaCodecFactory, and getSupportedCodecs turns all matches into a list that is only
 * logged.
 */
package app.codec;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.bravolia.module.videocre.Logging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HardwareAudioEncoderFactory {

    /**
     * Returns null when no encoder matches. The name must be an exact enum constant name: "AAC"
     * works, while "aac" makes valueOf throw IllegalArgumentException.
     */
    public AudioEncoder createEncoder(AudioCodec audioCodec) {
        // Query the supported codec type.
        AudioCodec[] supportedCodecs = getSupportedCodecs();
        // The supported list is only logged; the selection below runs its own scan.
        Logging.b(HardwareAudioEncoderFactory.class.getSimpleName(),"supported codecs for: " + audioCodec.codecName + ", " + Arrays.toString(supportedCodecs));

        AudioCodecType codecType = AudioCodecType.valueOf(audioCodec.codecName);
        final MediaCodecInfo info = findEncoder(codecType);

        if (info == null) {
            return null;
        }

        return new HardwareAudioEncoder(new DefaultMediaCodecFactory(), info.getName(), codecType, audioCodec.params);
    }

    public final List<MediaCodecInfo> findAllEncoders(AudioCodecType type) {
        final List<MediaCodecInfo> encoderList = new ArrayList<>();
        // A failure anywhere in the scan is logged and ends it, returning whatever was collected
        // so far, which may be an empty list.
        try {
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo info = null;
                try {
                    info = MediaCodecList.getCodecInfoAt(i);
                } catch (IllegalArgumentException e) {
                    Logging.d(HardwareAudioEncoderFactory.class.getSimpleName(), "Cannot retrieve encoder codec info", e);
                }
                if (info == null || !info.isEncoder()) {
                    continue;
                }

                // Filter on correct type.
                if (matchesCodec(info, type)) {
                    encoderList.add(info);
                }
            }
        } catch (Throwable t) {
            Logging.d(HardwareAudioEncoderFactory.class.getSimpleName(), "findAllCodecForType exception", t);
        }


        return encoderList;
    }

    /** 查找编码器
     * @param type AAC
     * @return 编码器
     */
    public final MediaCodecInfo findEncoder(AudioCodecType type) {
        MediaCodecInfo returnValue = null;
        // Uses the same filter as findAllEncoders but breaks at the first match, so a failure
        // during the scan returns null.
        try {
            for (int i = 0; i < MediaCodecList.getCodecCount(); i++) {
                MediaCodecInfo info = null;
                try {
                    info = MediaCodecList.getCodecInfoAt(i);
                } catch (IllegalArgumentException e) {
                    Logging.d(HardwareAudioEncoderFactory.class.getSimpleName(), "Cannot retrieve encoder codec info", e);
                }
                if (info == null || !info.isEncoder()) {
                    continue;
                }

                // Filter on correct type.
                if (matchesCodec(info, type)) {
                    returnValue = info;
                    break;
                }
            }
        } catch (Throwable t) {
            Logging.d(HardwareAudioEncoderFactory.class.getSimpleName(), "findCodecForType exception", t);
        }


        return returnValue;
    }

    /**
     * 查找支持的编码器
     *
     * @return 支持的编码器列表
     */
    public AudioCodec[] getSupportedCodecs() {
        List<AudioCodec> supportedCodecInfos = new ArrayList<>();

        AudioCodecType type = AudioCodecType.AAC;
        List<MediaCodecInfo> aacCodecInfos = findAllEncoders(type);
        String name = type.name();
        for (MediaCodecInfo codecInfo : aacCodecInfos) {
            if (codecInfo != null) {
                // Each entry is named from the type and the codec name, so a codec called enc1
                // gives "AAC=enc1"; params are left null.
                supportedCodecInfos.add(new AudioCodec(name + "=" + codecInfo.getName(), null));
            }
        }

        return supportedCodecInfos.toArray(new AudioCodec[0]);
    }

    /** 判断编码器是否支持该类型
     * @param info 编码器信息
     * @param type 编码类型
     * @return 是否匹配
     */
    public final boolean matchesCodec(MediaCodecInfo info, AudioCodecType type) {
        // Delegates matching to CodecUtils.
        return CodecUtils.isTypeSupported(info, type);
    }

}
