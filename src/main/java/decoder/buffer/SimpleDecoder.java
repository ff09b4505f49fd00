/*
 * Runs decoding on its own thread over fixed pools of input and output buffers, all guarded by one
 * lock. Callers take an input buffer, fill it and queue it; the decode thread pairs each queued
 * input with a free output buffer, decodes outside the lock and queues the result for callers to
 * dequeue and later return through releaseOutputBuffer. Only one input buffer may be out at a
 * time. A decode error is stored and rethrown on the caller's next dequeue or queue call.
 */
package decoder.buffer;

import java.util.ArrayDeque;

import com.google.android.exoplayer2.util.Assertions;

/**
 * 未提供输出队列访问权限的队列解码器。
 *
 */
public abstract class SimpleDecoder<I extends DecoderInputBuffer, O extends DecoderOutputBuffer, E extends Exception>
        implements Decoder<I, O, E> {

    /**
     * Guards every queue, pool, count and flag below, and is the monitor the decode thread waits
     * on.
     */
    public final Object lock;

    public final ArrayDeque<I> queuedInputBuffers;
    public final ArrayDeque<O> queuedOutputBuffers;
    /**
     * Used as a stack: the first availableInputBufferCount entries are free, and buffers are taken
     * from and returned to the top.
     */
    public final I[] availableInputBuffers;
    public final O[] availableOutputBuffers;
    public final Thread decodeThread;

    /**
     * The one input buffer currently held by the caller, or null; queueInputBuffer accepts only
     * this buffer.
     */
    public I dequeuedInputBuffer;
    public E exception;
    public boolean flushed;
    public boolean released;
    public int availableInputBufferCount;
    public int availableOutputBufferCount;
    /**
     * Counts decode-only outputs dropped since the last queued output; it is copied into the next
     * queued output and then reset.
     */
    public int skippedOutputBuffers;

    public final void setInitialInputBufferSize(int size) {
        // Sizes can only be set while every input buffer is in the pool, that is before any has
        // been dequeued.
        Assertions.checkState(availableInputBufferCount == availableInputBuffers.length);
        for (I inputBuffer : availableInputBuffers) {
            inputBuffer.ensureSpaceForWrite(size);
        }
    }

    /**
     * 提交输入缓冲
     */
    @Override
    public final void queueInputBuffer(I inputBuffer) {
        synchronized (lock) {
            maybeThrowException();
            // Queueing any buffer other than the one last dequeued fails with
            // IllegalArgumentException.
            Assertions.checkArgument(inputBuffer == dequeuedInputBuffer);
            queuedInputBuffers.addLast(inputBuffer);
            maybeNotifyDecodeLoop();
            dequeuedInputBuffer = null;
        }
    }

    @Override
    public final O dequeueOutputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            if (queuedOutputBuffers.isEmpty()) {
                return null;
            }
            return queuedOutputBuffers.removeFirst();
        }
    }

    /**
     * Creates a new input buffer.
     */
    public abstract I createInputBuffer();

    /**
     * Creates a new output buffer.
     */
    public abstract O createOutputBuffer();

    /**
     * Decodes the input buffer into the output buffer. {@code reset} is true for the first decode
     * after a flush. Returns the error if decoding failed, otherwise null.
     */
    public abstract E decode(I inputBuffer, O outputBuffer, boolean reset);

    public abstract E createUnexpectedDecodeException(Throwable error);

    @Override
    public final I dequeueInputBuffer() {
        synchronized (lock) {
            maybeThrowException();
            Assertions.checkState(dequeuedInputBuffer == null);
            if (availableInputBufferCount == 0) {
                return null;
            }
            // Example: with 3 free buffers the count drops from 3 to 2 and the buffer at index 2
            // is returned.
            I inputBuffer = availableInputBuffers[--availableInputBufferCount];
            dequeuedInputBuffer = inputBuffer;
            return inputBuffer;
        }
    }

    @Override
    public void release4() {
        synchronized (lock) {
            // Setting released and notifying wakes a decode thread blocked in decodeBuffer, which
            // then returns false and ends the loop; join then waits for that thread to finish.
            released = true;
            lock.notify();
        }

        try {
            decodeThread.join();
        } catch (InterruptedException e) {
            // Not expected.
            Thread.currentThread().interrupt();
        }
    }

    @Override
    public final void flush() {
        synchronized (lock) {
            // flushed makes the next decode a reset and makes any output decoded while the flush
            // ran be dropped instead of queued.
            flushed = true;
            skippedOutputBuffers = 0;
            if (dequeuedInputBuffer != null) {
                recycleInputBuffer(dequeuedInputBuffer);
                dequeuedInputBuffer = null;
            }
            while (!queuedInputBuffers.isEmpty()) {
                recycleInputBuffer(queuedInputBuffers.removeFirst());
            }
            while (!queuedOutputBuffers.isEmpty()) {
                queuedOutputBuffers.removeFirst().release();
            }
            exception = null;
        }
    }

    /**
     * Waits until at least one input buffer and one output buffer are available or the decoder is
     * released.
     *
     * @throws InterruptedException 等待可用缓冲区时发生中断时引发
     */
    public final boolean decodeBuffer() throws InterruptedException {
        I inputBuffer;
        O outputBuffer;
        boolean resetDecoder;
        synchronized (lock) {
            // Loops rather than waiting once, so the thread waits again if woken while there is
            // still nothing to decode.
            while (!released && !canDecode()) {
                lock.wait();
            }
            if (released) {
                return false;
            }
            inputBuffer = queuedInputBuffers.removeFirst();
            outputBuffer = availableOutputBuffers[--availableOutputBufferCount];
            // Reading and clearing flushed together means only the first decode after a flush is
            // passed reset as true.
            resetDecoder = flushed;
            flushed = false;
        }

        if (inputBuffer.isEndOfStream()) {
            // end of stream
            outputBuffer.addFlag(4);
        } else {
            if (inputBuffer.isDecodeOnly()) {
                // decode only
                outputBuffer.addFlag(Integer.MIN_VALUE);
            }
            E exception;
            try {
                // Runtime exceptions and out-of-memory errors from decode are turned into the
                // decoder's error type, so they reach the caller the same way as a returned error.
                exception = decode(inputBuffer, outputBuffer, resetDecoder);
            } catch (RuntimeException e) {
                exception = createUnexpectedDecodeException(e);
            } catch (OutOfMemoryError e) {
                exception = createUnexpectedDecodeException(e);
            }

            if (exception != null) {
                synchronized (lock) {
                    this.exception = exception;
                }
                // Returning false ends decodeLoop, so the decode thread stops after the first
                // error; the caller sees it on its next dequeue or queue call.
                return false;
            }
        }

        synchronized (lock) {
            // Checked again because a flush may have run while decoding happened outside the lock;
            // such an output is released rather than queued.
            if (flushed) {
                outputBuffer.release();
            } else if (outputBuffer.isDecodeOnly()) {
                skippedOutputBuffers++;
                outputBuffer.release();
            } else {
                // Example: two decode-only outputs followed by a normal one give the normal output
                // a skippedOutputBufferCount of 2 and reset the counter to 0.
                outputBuffer.skippedOutputBufferCount = skippedOutputBuffers;
                skippedOutputBuffers = 0;
                queuedOutputBuffers.addLast(outputBuffer);
            }
            recycleInputBuffer(inputBuffer);
        }
        return true;
    }

    public final void maybeThrowException() {
        if (exception != null) {
            throw sneakyThrow(exception);
        }
    }

    /**
     * 调用方用完输出缓冲区后，须调用此方法将其归还给解码器。
     */
    public void releaseOutputBuffer(O outputBuffer) {
        synchronized (lock) {
            recycleOutputBuffer(outputBuffer);
            maybeNotifyDecodeLoop();
        }
    }

    public final boolean canDecode() {
        return !queuedInputBuffers.isEmpty() && availableOutputBufferCount > 0;
    }

    public final void maybeNotifyDecodeLoop() {
        if (canDecode()) {
            lock.notify();
        }
    }

    public final void recycleInputBuffer(I inputBuffer) {
        inputBuffer.clear();
        availableInputBuffers[availableInputBufferCount++] = inputBuffer;
    }

    public final void recycleOutputBuffer(O outputBuffer) {
        outputBuffer.clear();
        availableOutputBuffers[availableOutputBufferCount++] = outputBuffer;
    }
    
    /**
     * Keeps decoding until decodeBuffer returns false, on release or after a decode error; an
     * interrupt is turned into IllegalStateException.
     */
    public final void decodeLoop() {
        try {
            while (decodeBuffer()) {
                // decodeBuffer方法在获取缓冲区时可能会无限期地阻塞，直到缓冲区可用或解码器被释放
            }
        } catch (InterruptedException e) {
            // 这不应该发生解码循环指示线程不应该被中断
            throw new IllegalStateException(e);
        }
    }

    public SimpleDecoder(I[] inputBuffers, O[] outputBuffers) {
        lock = new Object();
        queuedInputBuffers = new ArrayDeque<>();
        queuedOutputBuffers = new ArrayDeque<>();
        this.availableInputBuffers = inputBuffers;
        availableInputBufferCount = inputBuffers.length;

        for (int i = 0; i < availableInputBufferCount; i++) {
            availableInputBuffers[i] = createInputBuffer();
        }

        this.availableOutputBuffers = outputBuffers;
        availableOutputBufferCount = outputBuffers.length;

        for (int i = 0; i < availableOutputBufferCount; i++) {
            availableOutputBuffers[i] = createOutputBuffer();
        }
        decodeThread =
                new Thread() {
                    @Override
                    public void run() {
                        decodeLoop();
                    }
                };
        decodeThread.start();
    }

    // Throws a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
