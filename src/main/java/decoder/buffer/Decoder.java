package decoder.buffer;

/**
 * 媒体解码器。
 *
 * @param <I> 输入缓冲
 * @param <O> 输出缓冲
 * @param <E> 错误信息
 */
public interface Decoder<I, O, E extends Exception> {
    I dequeueInputBuffer();

    O dequeueOutputBuffer();

    void queueInputBuffer(I inputBuffer);

    void flush();

    /**
     * In SimpleDecoder this blocks until the decode thread has exited.
     */
    void release4();
}
