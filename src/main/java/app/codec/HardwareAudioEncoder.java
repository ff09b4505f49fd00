/*
 * Feeds audio frames to a hardware codec and passes the encoded frames to a callback. init stores
 * the settings, and initCodec creates, configures and starts the codec, then launches an output
 * thread. encode runs on the caller's thread, copies each frame into an input buffer and appends a
 * pending frame carrying its timestamp. The output thread pairs each non-config encoded buffer
 * with the oldest pending frame, so the deque must stay in input order. release clears running and
 * joins that thread, which stops and releases the codec itself.
 */
package app.codec;

import android.annotation.TargetApi;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Build;

import com.bravolia.module.videocre.Logging;

import app.util.ThreadUtils;
import app.util.ThreadUtils.Latch;
import media.frame.AudioFrame;
import media.frame.EncodedFrame;
import media.pipeline.AudioUtils;
import media.pipeline.EncodeResult;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class HardwareAudioEncoder implements AudioEncoder {

    private static final String TAG = "HardwareAudioEncoder";

    public final Latch inputLatch = new Latch();         //输入缓存区闩 编码中状态允许进入编码 其他状态拒绝编码

    public final MediaCodecFactory mediaCodecFactory;
    public final String codecName;
    public final AudioCodecType codecType;                              //编码器类型
    public final Map<String, String> codecParams;                            //编码参数
    /**
     * FIFO shared by both threads: encode appends at the tail, deliverOutput takes from the head,
     * and release clears it.
     */
    public final BlockingDeque<EncodedFrame.PendingFrame> pendingFrames;
    /**
     * Assigned by initCodec and nulled by release unless the join timed out; encode treats null as
     * uninitialized.
     */
    public VideoRenderer codec;

    public final Latch outputLatch = new Latch();// 输出缓存区闩
    public Thread outputThread;       //输出线程

    // 采样率
    public int sampleRate;           //采样率
    // 声道数
    public int channelCount;            //声道数
    // 采样格式
    public int sampleFormat;

    // 比特率
    public int bitRate;             //比特率
    // 回调
    public EncoderCallback callback;           //返回数据回调

    /**
     * Counts consecutive IllegalStateExceptions in deliverOutput; only the output thread touches
     * it, and each buffer handled without error resets it.
     */
    public int errorCount = 0;                                                                                               //输出失败计数

    /*
     * 输出连续失败过多时标记为编码失败
     */
    public boolean encodeFailed = false;
    /**
     * When false, the output thread sleeps in 50 ms steps and leaves output undrained; encode does
     * not check it.
     */
    public volatile boolean active = true;   //是否激活编码
    public volatile boolean running = false;       //是否正在编码
    /**
     * Set on the output thread by releaseCodec and read by release after the join.
     */
    public volatile Exception releaseError = null;             //释放时的异常

    public HardwareAudioEncoder(MediaCodecFactory factory, String codecName, AudioCodecType codecType, Map<String, String> params) {
        Logging.b(TAG,"codecName:" + codecName + " codecType:" +codecType);

        pendingFrames = new LinkedBlockingDeque<>();

        mediaCodecFactory = factory;
        this.codecName = codecName;
        this.codecType = codecType;
        this.codecParams = params;

        inputLatch.open();      //初始默认为允许编码
    }

    /**
     * Waits up to 5 s for the output thread, which releases the codec itself. The result is
     * TIMEOUT if the thread did not finish, ERROR if releaseCodec recorded an exception, and OK
     * otherwise; without a thread it just clears state.
     */
    @Override
    public EncodeResult release() {
        inputLatch.reset(); //禁止编码
        EncodeResult returnValue;
        if (outputThread == null) {
            returnValue = EncodeResult.OK;
        } else {
            // 通知线程关闭
            running = false;
            // On timeout, TIMEOUT is returned and the codec and thread references are kept, since
            // the thread still uses the codec and releases it itself.
            if (!ThreadUtils.joinThread(outputThread, 5000L)) {
                Logging.c(TAG, "Media encoder release timeout");
                returnValue = EncodeResult.TIMEOUT;
            } else if (releaseError != null) {
                Logging.d(TAG, "Media encoder release exception", releaseError);
                returnValue = EncodeResult.ERROR;
            } else {
                returnValue = EncodeResult.OK;
            }
        }

        pendingFrames.clear();
        if (returnValue != EncodeResult.TIMEOUT) {
            codec = null;
            outputThread = null;
        }
        inputLatch.open();  //解除编码锁 允许编码
        return returnValue;
    }

    /**
     * Only flips the flag read by the output thread; the codec keeps running and encode still
     * accepts input.
     */
    @Override
    public EncodeResult setActive(boolean active) {
        inputLatch.reset();
        Logging.b(TAG,"active AudioEncode: " + active);
        this.active = active;

        return EncodeResult.OK;
    }


    /**
     * Never blocks: a zero-timeout dequeue drops the frame with NO_OUTPUT when no input buffer is
     * free. Returns UNINITIALIZED without a codec, FALLBACK_SOFTWARE once encodeFailed is set, and
     * ERROR when the codec throws IllegalStateException.
     */
    @Override
    public EncodeResult encode(final AudioFrame audioFrame) {
        inputLatch.reset();

        VideoRenderer codec = this.codec;
        if (codec == null) {
            return EncodeResult.UNINITIALIZED;
        }

        if (encodeFailed) {
            // 处理下编码失败问题
            Logging.c(TAG,"encode fail due to dequeue fail");
            return EncodeResult.FALLBACK_SOFTWARE;
        }
        EncodeResult result = EncodeResult.OK;
        // Stays -1 if dequeueInputBuffer throws, so the drop branch runs with result already set
        // to ERROR.
        int index = -1;
        boolean offered = false;
        try {                                                                                       // 捕获下错误，有可能报错
            index = codec.dequeueInputBuffer(0); // 请求输入缓冲区                                   // 调用了Mediacodec.start()后才可用
        } catch (IllegalStateException e) {

            Logging.d(TAG, "dequeueInputBuffer failed", e);
            result = EncodeResult.ERROR;
         }

        if (index < 0) {                                                                             // 没有可用的输入缓冲区 则丢帧
            Logging.h(TAG, "Dropped frame, no input buffers available");

            // An earlier ERROR is kept rather than replaced by NO_OUTPUT.
            if (result != EncodeResult.ERROR) {
                result = EncodeResult.NO_OUTPUT;
            }
        } else {
            try {
                final ByteBuffer buffer = this.codec.getInputBuffer(index);                              // 获取输入缓冲区

                // 直接拷贝音频数据到输入缓冲区
                ByteBuffer audioData = audioFrame.getData();
                // The whole buffer from 0 to capacity is copied and queued whatever its earlier
                // position was, so its capacity must hold exactly the payload and fit in the
                // codec's input buffer.
                audioData.position(0);  //重置position
                audioData.limit(audioData.capacity());  //重置limit

                buffer.put(audioData);

                //记录
                long timestampUs = audioFrame.getTimestamp();
                // Appended before queueInputBuffer, so the pending frame exists before the output
                // thread can see the encoded result.
                EncodedFrame.PendingFrame pendingFrame= EncodedFrame.builder().withTimestamp(timestampUs);
                pendingFrames.offer(pendingFrame);                                                      // 插入encodedFrame

                offered = true;
                // 时间戳除以1000并四舍五入
                long presentationTimeUs= (audioFrame.getTimestamp() + 500) /1000;

                this.codec.queueInputBuffer(index, 0, audioData.capacity(), presentationTimeUs, 0);  // 填入数据到输入缓冲区
            } catch (IllegalStateException e) {
                Logging.d(TAG, "getInputBuffer failed", e);
                result = EncodeResult.ERROR;
            }
        }

        // If queueInputBuffer threw after the offer, the frame just appended is removed from the
        // tail, so each entry still matches a queued input.
        if (result == EncodeResult.ERROR && offered) {
            pendingFrames.pollLast();
        }

        return result;
    }

    @Override
    public EncodeResult init(final EncoderConfig settings, final EncoderCallback callback) {
        inputLatch.reset();     // 禁止编码
        this.callback = callback;
        // For example, a configured 64 becomes 64000.
        bitRate = 1000 * settings.bitRate;  // 配置中的比特率以千为单位
        sampleRate = settings.sampleRate;
        channelCount = settings.channelCount;
        sampleFormat = settings.format;

        Logging.b(TAG,"initEncode sampleRate: " + sampleRate + ", channelCount:" + channelCount + ", format: " + sampleFormat + ", bitRate: " + bitRate);
        EncodeResult result =  initCodec();
        return result;
    }

    //创建线程
    public final Thread createOutputThread() {
        // Drains output while running and active, and sleeps while inactive. Once running goes
        // false it leaves the loop and releases the codec on this thread; an interrupted sleep
        // just leads to another check of running.
        return new Thread() {
            @Override
            public void run() {
                while (running) {
                    if(active) {
                        deliverOutput();
                    }
                    else{
                        try {
                            Thread.sleep(50);
                        } catch (InterruptedException ex) {
                        }
                    }
                }
                releaseCodec();
            }
        };
    }

    /**
     * 获取已编码的缓冲区编码 释放到编码硬件
     */
    public void deliverOutput(){
        // Runs on the output thread and waits up to 100 ms. A negative index means either a format
        // change, which is forwarded to the callback, or no output yet; neither case resets
        // errorCount.
        outputLatch.reset();
        try {
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            //DequeueOutput, 获取编码输出帧buf的索引 等待100ms
            long TIMEOUT_US = 100 * 1000;
            int index = codec.dequeueOutputBuffer(info, TIMEOUT_US);
            if (index < 0) {
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    callback.onOutputFormatChanged(codec.getOutputFormat());
                }
                return;
            }

            // Once shutdown starts, the buffer is neither delivered nor released, because
            // releaseCodec runs next and stops the codec.
            if (!running) {
                Logging.b(TAG,"encoder released before dequeueOutputBuffer");
                return;
            }

            ByteBuffer codecOutputBuffer = codec.getOutputBuffer(index);               //获取数据
            // Narrowing to the valid region makes slice() below cover exactly info.size bytes
            // starting at info.offset.
            codecOutputBuffer.position(info.offset);
            codecOutputBuffer.limit(info.offset + info.size);
            if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                Logging.b(TAG, "Config frame generated. Offset: " + info.offset + ". Size: " + info.size);
            } else {
                if ((info.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0) {
                    Logging.b(TAG, "Sync frame generated");
                }
                // The head holds the timestamp of the oldest queued input; if the deque is empty,
                // the data is dropped but the buffer is still released.
                EncodedFrame.PendingFrame pendingFrame = pendingFrames.poll();
                    if (pendingFrame != null) {
                        pendingFrame.fill(codecOutputBuffer.slice());
                        callback.onFrameEncoded(pendingFrame.getFrame(), info);
                    }
            }
            codec.releaseOutputBuffer(index, false);                                    // 释放输出缓冲区
            //重置计数
            errorCount = 0;
        // 释放时可能报IllegalStateException异常
        } catch (IllegalStateException e) {
            // 错误超过10次则标记编码失败，转为软件编码
            if (errorCount++ > 10) {

                // errorCount++ compares the old value, so the twelfth consecutive failure sets the
                // flag: eleven failures raise the count to 11, and the twelfth sees 11 > 10.
                Logging.c(TAG,"deliverEncodedImage failed, mark it");
                encodeFailed = true;
            }
            Logging.d(TAG, "deliverOutput failed", e);
        }
    }

    /**初始化硬件编码器
     * @return  编码结果
     */
    public final EncodeResult initCodec(){
        // Returns FALLBACK_SOFTWARE if the factory cannot create the codec or if configure or
        // start throws; running and the output thread are set up only after a successful start.
        inputLatch.reset();     //禁止编码

        try {
            codec = mediaCodecFactory.createCodec(codecName);
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Logging.c(TAG,"Cannot create media encoder " + codecName);

            return EncodeResult.FALLBACK_SOFTWARE;
        }

        try {
            MediaFormat mediaFormat = MediaFormat.createAudioFormat(codecType.getMimeType(), sampleRate, channelCount);
            mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate);
            mediaFormat.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);

            // 设置最大输入帧的buf大小
            mediaFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, AudioUtils.calculateMaxInputSize(channelCount, sampleRate, sampleFormat));

            Logging.b(TAG,"Format: " + mediaFormat);
            codec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);  // 配置硬编码参数
            codec.start();      //启动硬编码
        } catch (Throwable t) {
            Logging.d(TAG, "initAudioEncodeInternal failed", t);
            // No output thread exists yet on first init, so the codec is released here and release
            // only clears codec; encode then returns UNINITIALIZED.
            if (outputThread == null) {
                try {
                    codec.release();
                } catch (Exception e) {
                    Logging.d(TAG, "Media encoder release failed", e);
                }
            }
            release();
            return EncodeResult.FALLBACK_SOFTWARE;
        }

        // Must be true before the thread starts, or its loop would end at once and release the
        // codec.
        running = true;
        outputLatch.open();
        outputThread = createOutputThread();
        // 创建并启动线程
        outputThread.start();

        Logging.b(TAG,"initAudioEncodeInternal done");
        return EncodeResult.OK;
    }

    //硬件编码器关闭
    public final void releaseCodec(){
        // The output format is read before stop and release so it can still be passed to
        // onReleased; a failed stop is logged and release is still attempted.
        outputLatch.reset();
        Logging.b(TAG,"Releasing MediaCodec on output thread");
        MediaFormat mediaFormat = codec.getOutputFormat();

        try {
            codec.stop();
        } catch (Exception e) {
            Logging.d(TAG, "Media encoder stop failed", e);
            // Keep trying to release the codec/encoder.
        }

        try {
            codec.release();
        } catch (Exception e) {
            Logging.d(TAG, "Media encoder release failed", e);
            // Propagate exceptions caught during release back to the main thread.
            releaseError = e;
        }

        callback.onReleased(mediaFormat);
        Logging.b(TAG, "Release on output thread done");
    }

}
