package decoder.buffer;

/** Buffer for {@link SimpleDecoder} output. */
public abstract class DecoderOutputBuffer extends DecoderBuffer {

    /**
     * The presentation timestamp in microseconds.
     */
    public long timeUs;

    /**
     * The number of skipped output buffers since the last output buffer. Skipped output buffers are
     * buffers that have been decoded but have not been rendered or output.
     */
    public int skippedOutputBufferCount;

    /**
     * Releases the buffer.
     */
    public abstract void release();
}
