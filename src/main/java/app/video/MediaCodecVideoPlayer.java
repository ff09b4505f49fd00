/*
 * Steps through the video track of a local file frame by frame using MediaExtractor and
 * MediaCodec, rendering straight to the configured Surface, with no audio and no playback clock.
 * prepare() selects the first video track, works out the size, rotation and endPosition, seeks to
 * startPosition and starts the decoder. decodeAvailable() pushes samples in and parks decoded
 * output buffers in frames. The caller drives the display by calling seekToIfValid with a target
 * time, which discards frames behind that time and renders the next one. seekToFrame flushes
 * everything for a jump, while pause, volume and speed do nothing.
 */
package app.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Build;

import app.util.FeatureFlags;
import app.util.Logger;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class MediaCodecVideoPlayer extends AbstractVideoPlayer {
    public MediaExtractor extractor;
    public MediaCodec decoder;
    public MediaFormat format = null;

    public int rotation = 0;
    public int videoTrackIndex = -1;

    /**
     * An input buffer that was dequeued but not yet queued, reused on the next pass; -1 when none
     * is held.
     */
    public int pendingInputIndex = -1;

    /**
     * Time in ms of the last rendered frame; -1 after a flush.
     */
    public int outputPositionMs = -1;
    public boolean needsFirstFrame = true;

    public boolean prepared = false;
    public boolean inputEnded = false;
    public boolean outputEnded = false;
    public boolean rotationFromMetadata = false;
    /**
     * While true, decodeAvailable compares successive input timestamps to find a sample earlier
     * than the one before it.
     */
    public boolean awaitingFirstTimestamp = true;
    /**
     * Asks seekToIfValid to render one extra frame right after the next one.
     */
    public boolean pendingSkipFrame = false;
    /**
     * Cleared once the first sample has fixed startTimeOffsetUs.
     */
    public boolean needsStartOffset = true;
    /**
     * Amount in µs subtracted from sample times before queueing, so decoder timestamps count from
     * startPosition.
     */
    private long startTimeOffsetUs = 0;

    /**
     * Decoded frames in output order whose buffers this class still holds; each must be released
     * back to the decoder exactly once.
     */
    public ArrayList<OutputFrame> frames = new ArrayList<>();
    public ByteBuffer[] inputBuffers = null;

    public MediaCodecVideoPlayer(Context context) {
        super(context);
    }

    /**
     * Drops the listener, so no seek callback is ever stored.
     */
    public void setSeekListener(SeekListener seekListener) {
    }

    public void setVolume(float volume) {
    }

    public boolean setPlaybackSpeed(float rate) {
        return false;
    }

    /**
     * Only decodes ahead; nothing appears until seekToIfValid renders a frame. Throws
     * IllegalStateException if prepare has not created the decoder.
     */
    public void start() {
        decodeAvailable();
    }

    // Renders the first decoded frame at or after the given time (ms) and returns its position.
    public int seekToIfValid(int when) {
        // 50 ms expressed in µs; a frame that lands this close before the target still counts as
        // reached.
        final int SEEK_THRESHOLD = 50 * 1000;

        // Once the last rendered frame is at or past the end, the position is returned without
        // decoding more.
        if (outputPositionMs >= endPosition) {
            return outputPositionMs;
        }

        final long targetTimestampUs = when * 1000L;

        if (decoder == null) {
            return -1;
        }
        // No buffered frames and a drained decoder mean playback is over. needsFirstFrame makes
        // the end callback fire at most once, and only when a listener is set.
        if (frames.size() <= 0 && outputEnded) {
            if (needsFirstFrame) {
                if (endListener != null) {
                    needsFirstFrame = false;
                    endListener.onEnded(this);
                }
            }
            return -1;
        }

        // Refills the queue when it is empty. If it is still empty, the last position (or 0) is
        // returned so the caller can try again.
        if (frames.size() <= 0) {
            decodeAvailable();
        }

        if (frames.size() <= 0) {
            return 0 < outputPositionMs ? outputPositionMs : 0;
        }

        // The frame on screen already covers the target, so nothing is rendered or dropped.
        if (outputPositionMs >= when && outputPositionMs != 0) {
            return outputPositionMs;
        }

        // Example with when 1000. A frame at 940 ms gives 990000 µs, which is below the 1000000 µs
        // target, so it is released without rendering. A frame at 960 ms gives 1010000 and is
        // kept.
        while (frames.size() > 0) {
            final OutputFrame nextFrame = frames.get(0);
            if (nextFrame.presentationTimeMs * 1000L + SEEK_THRESHOLD >= targetTimestampUs) {
                break;
            }
            decoder.releaseOutputBuffer(nextFrame.bufferIndex, false);
            frames.remove(0);
        }

        if (frames.size() <= 0) {
            return 0 < outputPositionMs ? outputPositionMs : 0;
        }

        {
            // presentationTimeMs holds the decoder's timestamp converted to milliseconds.
            OutputFrame nextFrame = frames.remove(0);
            outputPositionMs = nextFrame.presentationTimeMs;
            decoder.releaseOutputBuffer(nextFrame.bufferIndex, true);

            // When pendingSkipFrame is set, the following frame is rendered at once as well and
            // becomes the reported position.
            if (pendingSkipFrame && frames.size() > 0) {
                nextFrame = frames.remove(0);
                outputPositionMs = nextFrame.presentationTimeMs;
                decoder.releaseOutputBuffer(nextFrame.bufferIndex, true);
                pendingSkipFrame = false;
            }
        }

        // Refills input and output ready for the next call before returning.
        decodeAvailable();
        awaitingFirstTimestamp = false;
        return outputPositionMs;
    }

    // Feeds extractor samples into the decoder and collects decoded output buffers.
    public final void decodeAvailable() {
        // The offset is loaded from its field; the other locals restart on every call.
        long inputTimeOffsetUs = startTimeOffsetUs;
        // While awaitingFirstTimestamp holds, firstInputTimestampUs keeps the previous sample's
        // time and hasInputTimestamp marks that this call has not seen a sample yet.
        long firstInputTimestampUs = 0;
        boolean hasInputTimestamp = true;

        if (decoder == null) {
            throw new IllegalStateException("video decoder is null");
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();

        while (!inputEnded) {
            // A buffer held from an earlier pass is used before a new one is dequeued. A negative
            // result after the 5 ms wait means no buffer is free, and input stops for now.
            int inputIndex = pendingInputIndex;
            if (inputIndex == -1) {
                inputIndex = decoder.dequeueInputBuffer(5000L);
            }
            if (inputIndex < 0) {
                break;
            }
            pendingInputIndex = inputIndex;

            ByteBuffer inputBuffer = inputBuffers[inputIndex];
            int chunkSize = extractor.readSampleData(inputBuffer, 0);
            int sampleFlags = extractor.getSampleFlags();
            long presentationTimeUs = 0;

            // A sample from another track is skipped, and the same input buffer stays in
            // pendingInputIndex for the next sample.
            if (extractor.getSampleTrackIndex() != videoTrackIndex && chunkSize > 0) {
                extractor.advance();
                continue;
            }

            // From here the buffer is committed to be queued below.
            pendingInputIndex = -1;

            // End of data is sent as an empty buffer flagged end of stream, and the extractor is
            // not advanced past it.
            if (chunkSize < 0 || (sampleFlags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                inputEnded = true;
                chunkSize = 0;
            } else {
                presentationTimeUs = extractor.getSampleTime();

                // Example with startPosition 2000. A first sample at 2300000 µs sets the offset to
                // 300000, so it is queued at 2000000. A first sample at 1500000 µs, which is not
                // past 2000000, leaves the offset at 0.
                if (needsStartOffset) {
                    inputTimeOffsetUs = presentationTimeUs > startPosition * 1000L
                        ? presentationTimeUs - startPosition * 1000L
                        : 0;
                    startTimeOffsetUs = inputTimeOffsetUs;
                    needsStartOffset = false;
                }

                if (awaitingFirstTimestamp) {
                    if (hasInputTimestamp) {
                        firstInputTimestampUs = presentationTimeUs;
                        hasInputTimestamp = false;
                    }
                    // A timestamp lower than the previous one means samples arrive out of display
                    // order. An extra frame is then rendered on the next seek step, and the check
                    // stops.
                    if (presentationTimeUs < firstInputTimestampUs) {
                        pendingSkipFrame = true;
                        awaitingFirstTimestamp = false;
                    }
                    firstInputTimestampUs = presentationTimeUs;
                }

                // Samples past endPosition end the input early, so the decoder drains only frames
                // up to the end. An endPosition of 0 or less sets no limit.
                if (presentationTimeUs > endPosition * 1000L && endPosition > 0) {
                    inputEnded = true;
                    chunkSize = 0;
                }
            }

            decoder.queueInputBuffer(inputIndex, 0, chunkSize, presentationTimeUs - inputTimeOffsetUs,
                inputEnded ? MediaCodec.BUFFER_FLAG_END_OF_STREAM : sampleFlags);
            Logger.log("input timestamp: %s", presentationTimeUs);

            if (!inputEnded) {
                extractor.advance();
            }
        }

        while (!outputEnded) {
            // Waits up to 8 ms per output. The loop ends on end of stream, on any other negative
            // code, or when nothing is ready.
            final int outputIndex = decoder.dequeueOutputBuffer(bufferInfo, 8000L);
            if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                outputEnded = true;
                break;
            }

            if (outputIndex >= 0) {
                // Codec config buffers carry no picture, so they go straight back without
                // rendering.
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    decoder.releaseOutputBuffer(outputIndex, false);
                } else {
                    // Decoded buffers are kept instead of released, so seekToIfValid can choose
                    // which one to render.
                    OutputFrame outputFrame = new OutputFrame();
                    outputFrame.bufferIndex = outputIndex;
                    outputFrame.presentationTimeMs = (int) (bufferInfo.presentationTimeUs / 1000);
                    frames.add(outputFrame);
                }
                Logger.log("output timestamp: %s", bufferInfo.presentationTimeUs);
            } else if (outputIndex != MediaCodec.INFO_TRY_AGAIN_LATER
                && outputIndex != MediaCodec.INFO_OUTPUT_FORMAT_CHANGED
                && outputIndex != MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                outputEnded = true;
            }

            // Rotation from the output format is applied only when none was found in prepare, so
            // the sizes are not swapped twice. A 90 or 270 turn swaps width and height, and the
            // swapped pair is reported with the angle.
            if (outputIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                format = decoder.getOutputFormat();
                if (rotation == 0) {
                    if (format.containsKey("rotation-degrees")) {
                        rotation = format.getInteger("rotation-degrees");
                    }
                    if (rotation == 90 || rotation == 270) {
                        int temp = videoHeight;
                        videoHeight = videoWidth;
                        videoWidth = temp;

                        if (videoSizeListener != null) {
                            videoSizeListener.onVideoSizeChanged(this, temp, videoHeight, rotation);
                        }
                    }
                }
                Logger.debug("VideoSaver", "output format has changed to " + format);
            }

            if (outputIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                break;
            }
        }
    }

    /**
     * Returns the first run of digits as an int. 'rot=90deg' gives 90 and '270' gives 270. A minus
     * sign is skipped, so '-90' gives 90. Null, a string with no digits, or a run that cannot be
     * parsed gives -1.
     */
    public final int parseRotation(String rotationAngle) {
        if (rotationAngle == null) {
            return -1;
        }

        try {
            int result = -1;
            int firstCharIndex = -1;
            int i;
            for (i = 0; i < rotationAngle.length(); i++) {
                final char c = rotationAngle.charAt(i);
                final boolean isDigit = c <= '9' && c >= '0';
                if (isDigit) {
                    if (firstCharIndex < 0) {
                        firstCharIndex = i;
                    }
                } else {
                    if (firstCharIndex >= 0) {
                        break;
                    }
                }
            }
            if (firstCharIndex >= 0) {
                // When the digits run to the end of the string, i equals the length, so the
                // substring ends there.
                result = Integer.parseInt(rotationAngle.substring(firstCharIndex, i > 0 ? i : rotationAngle.length()));
            }
            return result;
        } catch (Throwable error) {
            return -1;
        }
    }

    /**
     * Jumps to the closest sync sample. The flush takes back all held output buffers, so frames is
     * cleared without releasing them, and the end flags and position are reset so decoding can
     * resume. Does nothing unless prepared is true.
     */
    public final void seekToFrame(long timestampUs) {
        if (!prepared) {
            return;
        }

        extractor.seekTo(timestampUs, MediaExtractor.SEEK_TO_CLOSEST_SYNC);
        decoder.flush();
        frames.clear();

        inputEnded = false;
        outputEnded = false;
        outputPositionMs = -1;
    }

    /**
     * Frames is cleared after stopping because the held indices are no longer valid.
     */
    public void stopDecoder() {
        if (decoder != null) {
            decoder.stop();
        }
        frames.clear();
    }

    /**
     * Always reports 0; the rendered time comes back from seekToIfValid instead.
     */
    public int getCurrentPosition() {
        return 0;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public void pause() {
    }

    /**
     * Returns with only a warning when already prepared or when surface or uri is missing, so
     * setDataSource and setSurface must come first.
     */
    public void prepare() {
        if (prepared) {
            Logger.warn("already prepared");
            return;
        }
        if (surface == null) {
            Logger.warn("need surface");
            return;
        }
        if (uri == null) {
            Logger.warn("need source");
            return;
        }

        try {
            extractor = new MediaExtractor();
            // Opens the Uri's path as a local file path.
            extractor.setDataSource(uri.getPath());

            int trackCount = extractor.getTrackCount();
            if (trackCount == 0) {
                throw new IllegalStateException("track count is 0");
            }

            int trackIndex = 0;
            // format takes each track's format in turn, and the loop stops on the first track
            // whose MIME type starts with video/.
            for (; trackIndex < trackCount; trackIndex++) {
                format = extractor.getTrackFormat(trackIndex);
                String mime = format.getString(MediaFormat.KEY_MIME);
                if (mime.startsWith("video/")) {
                    videoTrackIndex = trackIndex;
                    break;
                }
            }

            // Reaching trackCount means no video track was found.
            if (trackIndex >= trackCount) {
                throw new IllegalStateException("video track index large track count");
            }

            extractor.selectTrack(trackIndex);

            videoWidth = format.getInteger(MediaFormat.KEY_WIDTH);
            videoHeight = format.getInteger(MediaFormat.KEY_HEIGHT);
            long videoDuration = format.getLong("durationUs");

            // A 90 or 270 rotation swaps width and height so that they describe the displayed
            // picture.
            if (format.containsKey("rotation-degrees")) {
                rotation = format.getInteger("rotation-degrees");
                if (rotation == 90 || rotation == 270) {
                    int temp = videoHeight;
                    videoHeight = videoWidth;
                    videoWidth = temp;
                }
            } else {
                // Within the checked SDK range, a missing rotation key falls back to the file
                // metadata. Only this path sets rotationFromMetadata, and prepare's size callback
                // passes the angle only when that flag is set.
                if (FeatureFlags.isMinSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)
                    && FeatureFlags.isMaxSdk(Build.VERSION_CODES.M)) {
                    try {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(uri.getPath());

                            String metaRotation = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            int parsedRotation = parseRotation(metaRotation);
                            if (parsedRotation > 0) {
                                rotation = parsedRotation;
                            }
                        } finally {
                            retriever.release();
                        }
                    } catch (Exception e) {
                        Logger.error(e, "extract meta error");
                        rotation = 0;
                    }

                    if (rotation > 0) {
                        if (rotation == 90 || rotation == 270) {
                            int temp = videoHeight;
                            videoHeight = videoWidth;
                            videoWidth = temp;
                        }
                        rotationFromMetadata = true;
                    }
                }
            }

            // Example: a durationUs of 12345678 gives an endPosition of 12345 ms.
            if (endPosition <= 0) {
                endPosition = (int) (videoDuration / 1000);
            }

            Logger.log("video updater prepare: resolution:" + videoWidth + "X" + videoHeight + ",Duration:" + videoDuration);
            Logger.log("Video Format:" + format);

            // Seeks to the sync sample at or before startPosition, so decoding starts early enough
            // for seekToIfValid to drop frames up to the start.
            if (startPosition != 0) {
                extractor.seekTo(startPosition * 1000L, MediaExtractor.SEEK_TO_PREVIOUS_SYNC);
            }

            decoder = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
            // The decoder draws straight to surface whenever a buffer is released with render set
            // to true.
            decoder.configure(format, surface, null, 0);
            decoder.setVideoScalingMode(MediaCodec.VIDEO_SCALING_MODE_SCALE_TO_FIT);
            decoder.start();

            // This array is indexed by the indices that dequeueInputBuffer returns in
            // decodeAvailable.
            inputBuffers = decoder.getInputBuffers();
        } catch (Exception e) {
            // Any setup failure is rethrown as IllegalStateException carrying the track index,
            // surface, format and message.
            Logger.error(e, "prepare failed");
            String info = "Video Updater failed:/" + videoTrackIndex + "/" + surface + "/";
            if (format != null) {
                info += format + "/";
            }
            info += e.getMessage();
            throw new IllegalStateException(info, e);
        }

        // Listeners run only after setup succeeds, the prepared listener first and then the size
        // listener.
        if (preparedListener != null) {
            preparedListener.onPrepared(this);
        }
        if (videoSizeListener != null) {
            boolean flag = rotationFromMetadata;
            videoSizeListener.onVideoSizeChanged(this, videoWidth, videoHeight, flag ? rotation : 0);
        }
    }

    /**
     * Stops and frees the decoder and the extractor; the fields are nulled so a repeated call
     * skips them.
     */
    public void release() {
        stopDecoder();
        if (decoder != null) {
            decoder.release();
            decoder = null;
        }
        if (extractor != null) {
            extractor.release();
            extractor = null;
        }
    }

    /**
     * Converts ms to µs for seekToFrame.
     */
    public void seekTo(int when) {
        seekToFrame(when * 1000L);
    }

    public static class OutputFrame {
        public int presentationTimeMs;
        public int bufferIndex;
    }
}
