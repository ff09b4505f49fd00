package buffer;

/**
 * Copy buffers for StreamUtil: each thread reuses one buffer of up to maxSize bytes; a larger
 * request gets a new array that is not kept.
 */
public final class BufferPool {
    private final int maxSize;
    private final ThreadLocal<byte[]> buffers = new ThreadLocal<>();

    public BufferPool(int maxSize) {
        this.maxSize = maxSize;
    }

    public byte[] acquire(int size) {
        if (size > maxSize) {
            return new byte[size];
        }
        byte[] buffer = buffers.get();
        if (buffer == null || buffer.length < size) {
            buffer = new byte[size];
            buffers.set(buffer);
        }
        return buffer;
    }
}
