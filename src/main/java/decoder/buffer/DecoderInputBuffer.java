package decoder.buffer;

import java.nio.ByteBuffer;

/**
 * 缓存输入数据
 */
public class DecoderInputBuffer extends DecoderBuffer {

    /**
     * Mode 0 disables replacement, so the first ensureSpaceForWrite on such a buffer throws
     * "Buffer too small (0 < n)".
     */
    public static DecoderInputBuffer create() {
        return new DecoderInputBuffer(0);
    }

    public final CryptoInfoHolder cryptoInfo;
    public long timeUs;
    public ByteBuffer data;
    public ByteBuffer supplementalData;
    // 1: heap buffers, 2: direct buffers, any other value: replacement disabled
    public final int bufferReplacementMode;
    public boolean dirty;

    
    public final boolean isEncrypted() {
        return getFlag(1073741824);
    }

    
   
    /**
     * True only when there is no data and the buffer can never allocate any.
     */
    public final boolean hasNoBackingStorage() {
        return data == null && bufferReplacementMode == 0;
    }

    /**
     * The buffer is reallocated only when it is too small. A new buffer is always on the heap,
     * whatever the replacement mode, and old contents are dropped.
     */
    public void ensureSupplementalData(int supplementalDataLength) {
        if (supplementalData == null || supplementalData.capacity() < supplementalDataLength) {
            supplementalData = ByteBuffer.allocate(supplementalDataLength);
        } else {
            supplementalData.clear();
        }
    }
    @Override
    public void clear() {
        // Allocated buffers are kept and only reset, so they can be reused.
        super.clear();

        if (data != null) {
            data.clear();
        }
        if (supplementalData != null) {
            supplementalData.clear();
        }
        dirty = false;
    }
    // Allocation

    
    public void ensureSpaceForWrite(int length) {
        if (data == null) {
            data = createByteBuffer(length);
            return;
        }

        // Check whether the current buffer is sufficient.
        int capacity = data.capacity();
        int position = data.position();
        int requiredCapacity = position + length;
        // Worked example: position 100, length 50, capacity 120 needs 150. A 150-byte buffer is
        // made, the first 100 bytes are copied and the position stays at 100.
        if (capacity >= requiredCapacity) {
            return;
        }

        // Allocate a new buffer with the required capacity.
        ByteBuffer newData = createByteBuffer(requiredCapacity);
        // The byte order is carried over, so reads after growth decode the same way.
        newData.order(data.order());
        if (position > 0) {
            data.flip();
            newData.put(data);
        }
        data = newData;
    }
    /**
     * Reconfigures the buffer for reading. The position is set to zero and the limit is set to the
     * current position. The same operation can be applied to both the {@link #data} and {@link
     * #supplementalData} buffers.
     */
    public final void flipBuffers() {
        // data must be non-null here; supplementalData is optional.
        data.flip();
        if (supplementalData != null) {
            supplementalData.flip();
        }
    }

    public final ByteBuffer createByteBuffer(int length) {
        int mode = bufferReplacementMode;
        switch (mode) {
            case 1:
                return ByteBuffer.allocate(length);
            case 2:
                return ByteBuffer.allocateDirect(length);
            default:
                // The message reports the current capacity against the requested size.
                int capacity = data == null ? 0 : data.capacity();
                throw new IllegalStateException(
                        "Buffer too small (" + capacity + " < " + length + ")");
        }
    }
    public DecoderInputBuffer(int bufferReplacementMode) {
        cryptoInfo = new CryptoInfoHolder();
        this.bufferReplacementMode = bufferReplacementMode;
    }
}
