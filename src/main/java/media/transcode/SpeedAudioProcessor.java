/*
 * Moves decoded PCM from a MediaCodec decoder through an AudioStretcher that changes tempo, then
 * into a MediaCodec encoder. onOutputFormatChanged must run first: it builds the stretcher for the
 * stream's sample rate and channel count and resets the per-stream state. drainOutput copies each
 * decoder output buffer into the stretcher, and flushes the stretcher when called with index -1.
 * processInput then pulls stretched frames into encoder input buffers, stamps them from the
 * running short count, and finally queues end of stream. inputEnded, active and totalSamples link
 * the two sides.
 */
package media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ShortBuffer;

public class SpeedAudioProcessor extends AudioDecoderBase {
    /**
     * Created only in onOutputFormatChanged; until then processInput returns at its first check.
     */
    public AudioStretcher sonic = null;
    public boolean inputEnded = false; //音频解码到头
    /**
     * Counted in shorts across all channels, not frames: in stereo, 2048 shorts is 1024 frames.
     */
    public int chunkSize = 2048; //给 stretcher 的数据块大小
    /**
     * Counted in shorts across all channels; it is the running total behind each chunk's
     * presentation time.
     */
    public long totalSamples = 0; //已完成的样本数
    /**
     * Index of the last decoder buffer drained; processInput resets it to -1 when it has nothing
     * to send.
     */
    public int pendingIndex = -1;
    /**
     * Cleared once end of stream is queued, so processInput stops asking for encoder buffers.
     */
    public boolean active = true;
    public boolean speedMode;
    public float tempo;

    public SpeedAudioProcessor(MediaCodec decoder, MediaCodec encoder, MediaFormat outFormat,
                               float tempo, boolean speedMode) {
        super(decoder, encoder, outFormat);
        this.speedMode = speedMode;
        this.tempo = tempo;
    }

    @Override
    public void onOutputFormatChanged(MediaFormat format) {
        super.onOutputFormatChanged(format);
        // Only mono and stereo input pass; the stretcher itself is built with channelCount from
        // the base class.
        if (inputChannelCount > 2) {
            throw new UnsupportedOperationException("Input channel count (" + inputChannelCount + ") not supported.");
        } else {
            sonic = new AudioStretcher(sampleRate, channelCount);
            inputEnded = false;
            totalSamples = 0;
            active = true;
            if (speedMode)
                sonic.setSpeed(tempo);
            else
                sonic.setRate(tempo);
        }
    }

    public void drainOutput(int buffIndex, long frameCounter) {
        if (null == mediaFormat) {
            throw new RuntimeException("Buffer received before format!");
        }
        // Index -1 means the decoder has no more output, which takes the flush branch.
        ByteBuffer buff = buffIndex == -1 ? null : decoder.getOutputBuffer(buffIndex);
        if (null != buff) {
            // The decoded data is copied into the stretcher before releaseOutputBuffer, because
            // the buffer must not be read after it goes back to the codec.
            feedSonic(buff.asShortBuffer());
            pendingIndex = buffIndex;
            inputEnded = false;
            decoder.releaseOutputBuffer(buffIndex, false);
        } else {  //没有输出数据, 冲刷 stretcher
            // Flushing pushes out the frames the stretcher still holds, so the write methods can
            // drain them before end of stream.
            sonic.flush();
            inputEnded = true;
        }
    }

    /**
     * 为编码器提供音频数据
     */
    public final boolean writeSamples(int buffIndex, ShortBuffer buff) {
        // The count is in frames, and multiplying by channelCount gives shorts. Stereo with 1500
        // frames gives 3000 shorts, so one 2048-short chunk is written and the rest waits. Every
        // path returns false.
        int samplesAvailable = sonic.samplesAvailable();
        if (samplesAvailable * channelCount >= chunkSize) {
            return writeChunk(chunkSize, buffIndex, buff);  //  提供chunkSize数量的数据去编码
        } else if (samplesAvailable * channelCount > 0) {
            return writeChunk(samplesAvailable * channelCount, buffIndex, buff);  //不够chunkSize也提供音频数据去编码
        } else if (inputEnded && samplesAvailable == 0) {
            return queueEndOfStream(buffIndex);  // 音频解码器已经结束, 提供 eof 给编码器
        }
        return false;
    }

    public boolean processInput(long timeoutUs) {
        // Returns early when the stretcher is missing, when end of stream is already queued, or
        // when input is still arriving but nothing is buffered.
        if (null == sonic || !active || (!inputEnded && sonic.samplesAvailable() == 0)) {
            resetPending();
            return false;
        }
        // 放慢时数据不足 chunkSize 则暂不写入
        if (!inputEnded && tempo < 1 && sonic.samplesAvailable() > 0 && sonic.samplesAvailable() * channelCount < chunkSize) {
            resetPending();
            return false;
        }
        // 从编码器取一个输入缓存区
        int buffIndex = encoder.dequeueInputBuffer(timeoutUs);
        if (buffIndex < 0) {
            return false;
        } else {
            ShortBuffer buff = encoder.getInputBuffer(buffIndex).asShortBuffer();
            // When slowing down, the whole encoder buffer is filled if possible; other tempos send
            // blocks of chunkSize.
            return tempo < 1 ? writeRemainder(buffIndex, buff) : writeSamples(buffIndex, buff); //为编码器填充数据
        }
    }

    public final boolean queueEndOfStream(int buffIndex) {
        // Clearing active first makes later processInput calls return at the first check.
        active = false;
        return queueBuffer((short[]) null, buffIndex, (ShortBuffer) null);
    }

    public boolean hasPendingOutput() {
        return pendingIndex != -1;
    }

    public final boolean queueBuffer(short[] chunk, int buffIndex, ShortBuffer buff) {
        if (null != chunk) {
            ((Buffer) buff).clear();
            // The clear just before sets position to zero, so put writes the chunk from the buffer
            // start.
            buff.put(chunk);
            // totalSamples is advanced before conversion, so the stamp marks the end of this
            // chunk. At 44100 Hz stereo with the total at 88200 shorts, the stamp is 1000000 µs.
            long pos = toPresentationTimeUs(totalSamples += chunk.length, sampleRate, channelCount);// 该帧的播放时间, 微秒;
            // The size is in bytes, two per short.
            encoder.queueInputBuffer(buffIndex, 0, chunk.length * 2, pos, 0);  //为编码器提供当前帧: chunk 音频数据
        } else { //所有音频数据已经处理完成
            // Flag 4 is MediaCodec.BUFFER_FLAG_END_OF_STREAM, carried by an empty buffer.
            encoder.queueInputBuffer(buffIndex, 0, 0, 0L, 4);
        }
        return false;
    }

    public final boolean writeChunk(int size, int buffIndex, ShortBuffer buff) {
        short[] chunk = new short[size];
        // size counts shorts, so size / channelCount frames are requested; 2048 shorts in stereo
        // asks for 1024 frames.
        sonic.receiveSamples(chunk, size / channelCount);
        return queueBuffer(chunk, buffIndex, buff); //将 chunk音频数据写入指定buff
    }

    public long toPresentationTimeUs(long signalLength, int sampleRate, int numChannels) {
        // Shorts divided by sampleRate × numChannels gives seconds, and times one million gives
        // microseconds, all in float.
        return (long) (signalLength * 1.0F * 1E06F / (sampleRate * 1.0F * numChannels));
    }

    /**
     * 剩余数据提供给编码器去写入
     */
    public final boolean writeRemainder(int buffIndex, ShortBuffer buff) {
        // Counted in shorts, and each write is capped at the encoder buffer capacity instead of
        // chunkSize.
        int samplesAvailable = sonic.samplesAvailable() * channelCount;
        if (samplesAvailable >= buff.capacity()) {
            return writeChunk(buff.capacity(), buffIndex, buff); // 填满编码器的缓存区
        } else if (samplesAvailable > 0) {
            return writeChunk(samplesAvailable, buffIndex, buff); //剩余所有数据给编码器写入
        } else if (inputEnded && samplesAvailable == 0) {
            return queueEndOfStream(buffIndex);
        }
        return false;
    }

    public final void resetPending() {
        if (pendingIndex != -1) {
            pendingIndex = -1;
        }
    }

    public final void feedSonic(ShortBuffer input) {
        // The short view spans the decoder buffer's remaining bytes halved, so its capacity is the
        // number of decoded shorts.
        int size = input.capacity();
        short[] chunk = new short[size];
        input.get(chunk);
        ((Buffer) input).rewind();
        // The view was rewound after the copy; size / channelCount frames go into the stretcher.
        sonic.putSamples(chunk, size / channelCount);
    }
}
