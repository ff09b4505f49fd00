package media.frame;

import java.nio.ByteBuffer;

/**
 * One encoded audio access unit. An encoder notes the timestamp when the input goes in
 * (builder().withTimestamp) and fills the data when the output comes out.
 */
public class EncodedFrame {
    public final ByteBuffer buffer;
    public final long timestamp;

    public EncodedFrame(ByteBuffer buffer, long timestamp) {
        this.buffer = buffer;
        this.timestamp = timestamp;
    }

    public static PendingFrame builder() {
        return new PendingFrame();
    }

    public static class PendingFrame {
        private long timestamp;
        private ByteBuffer buffer;

        public PendingFrame withTimestamp(long timestamp) {
            this.timestamp = timestamp;
            return this;
        }

        public PendingFrame fill(ByteBuffer buffer) {
            this.buffer = buffer;
            return this;
        }

        public EncodedFrame getFrame() {
            return new EncodedFrame(buffer, timestamp);
        }
    }
}
