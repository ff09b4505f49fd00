package media.frame;

import java.nio.ByteBuffer;

/**
 * One encoded video access unit; the buffer is valid only during the callback that hands it on.
 */
public class EncodedVideoFrame {

    public enum Flag {VideoFrameKey, VideoFrameDelta}

    public final ByteBuffer buffer;
    public final Flag flag;
    public final long timestampUs;

    public EncodedVideoFrame(ByteBuffer buffer, Flag flag, long timestampUs) {
        this.buffer = buffer;
        this.flag = flag;
        this.timestampUs = timestampUs;
    }
}
