package com.bravolia.module.videocre;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Reuses ByteBuffers of one stream. acquire hands out a free buffer at least as large as asked,
 * or a new one; recycle takes it back.
 */
public class BufferPool {
    public final String name;
    private final List<ByteBuffer> free = new ArrayList<>();

    public BufferPool(String name) {
        this.name = name;
    }

    public synchronized ByteBuffer acquire(boolean direct, int capacity) {
        for (int i = 0; i < free.size(); i++) {
            ByteBuffer buffer = free.get(i);
            if (buffer.capacity() >= capacity && buffer.isDirect() == direct) {
                free.remove(i);
                buffer.clear();
                return buffer;
            }
        }
        return direct ? ByteBuffer.allocateDirect(capacity) : ByteBuffer.allocate(capacity);
    }

    public synchronized void recycle(ByteBuffer buffer) {
        buffer.clear();
        free.add(buffer);
    }

    public synchronized void release() {
        Logging.debug("BufferPool", name + " release " + free.size() + " buffers");
        free.clear();
    }
}
