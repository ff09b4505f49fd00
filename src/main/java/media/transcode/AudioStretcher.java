/*
 * Collects interleaved 16-bit PCM in putSamples, converts it at once and queues the result for
 * receiveSamples; flush finishes the input still held back. process picks one mode per call. A
 * speed other than 1 runs the overlap-add in stretch and stretchFrames. Otherwise a rate other
 * than 1 runs linear interpolation in resample, and with both at 1 input is copied through. When
 * both differ from 1, only speed applies. pendingSkip, ratePosition and overlap carry each mode's
 * position between calls.
 */
package media.transcode;

/**
 * Changes the speed of 16-bit interleaved PCM. setSpeed keeps the pitch (windowed overlap-add of
 * 40 ms frames, read at speed times the write step); setRate resamples, so pitch follows the
 * speed. Counts are in frames (one sample per channel).
 */
public class AudioStretcher {
    private final int channels;
    private final int frameLength;
    private final int synthesisHop;
    private final float[] window;
    private float[] overlap;
    private float speed = 1f;
    private float rate = 1f;
    private double ratePosition = 0;
    private int pendingSkip = 0;
    private short[] input = new short[0];
    private int inputFrames = 0;
    private short[] output = new short[0];
    private int outputFrames = 0;

    public AudioStretcher(int sampleRate, int channels) {
        this.channels = channels;
        // About 40 ms of frames, at least 64, forced even so the hop is exactly half: at 44100 Hz
        // this is 1764 frames with a hop of 882.
        this.frameLength = Math.max(64, sampleRate / 25) & ~1;
        this.synthesisHop = frameLength / 2;
        this.window = new float[frameLength];
        for (int i = 0; i < frameLength; i++) {
            // Periodic Hann window (divided by frameLength, not frameLength minus 1); copies
            // shifted by half a frame sum to 1, so overlap-add keeps the level.
            window[i] = (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / frameLength));
        }
        // Running sum of windowed frames, one frame long and interleaved like the samples.
        this.overlap = new float[frameLength * channels];
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setRate(float rate) {
        this.rate = rate;
    }

    public void putSamples(short[] samples, int frames) {
        input = append(input, inputFrames, samples, frames);
        inputFrames += frames;
        process(false);
    }

    public int samplesAvailable() {
        return outputFrames;
    }

    public int receiveSamples(short[] samples, int maxFrames) {
        // maxFrames and the result count frames; samples needs room for maxFrames times channels
        // shorts.
        int frames = Math.min(maxFrames, outputFrames);
        System.arraycopy(output, 0, samples, 0, frames * channels);
        // The unread rest moves to the front, so output always starts at index 0.
        System.arraycopy(output, frames * channels, output, 0, (outputFrames - frames) * channels);
        outputFrames -= frames;
        return frames;
    }

    // Processes what input is left, padding the last window with silence.
    public void flush() {
        process(true);
    }

    private void process(boolean flush) {
        if (speed != 1f) {
            stretch(flush);
        } else if (rate != 1f) {
            resample(flush);
        } else {
            output = append(output, outputFrames, input, inputFrames);
            outputFrames += inputFrames;
            inputFrames = 0;
        }
    }

    private void stretch(boolean flush) {
        // Input advances speed times the output hop: at speed 2 with hop 882, each window starts
        // 1764 frames further on while output grows by 882, halving the length.
        int analysisHop = Math.max(1, Math.round(synthesisHop * speed));
        // On flush the tail gets a frame of silence appended so its last partial window is
        // processed. Output is then cut to tail divided by speed, e.g. 1000 frames left at speed 2
        // keep at most 500 new frames. Position and overlap reset afterwards.
        if (flush && inputFrames > 0) {
            int tail = inputFrames;
            input = append(input, inputFrames, new short[frameLength * channels], frameLength);
            inputFrames += frameLength;
            int expected = Math.round(tail / speed);
            int before = outputFrames;
            stretchFrames(analysisHop);
            outputFrames = Math.min(outputFrames, before + expected);
            inputFrames = 0;
            pendingSkip = 0;
            overlap = new float[frameLength * channels];
            return;
        }
        stretchFrames(analysisHop);
    }

    private void stretchFrames(int analysisHop) {
        int position = pendingSkip;
        short[] hop = new short[synthesisHop * channels];
        // Only whole windows are processed; a shorter remainder waits for more input.
        while (inputFrames - position >= frameLength) {
            for (int i = 0; i < frameLength; i++) {
                for (int c = 0; c < channels; c++) {
                    overlap[i * channels + c] += input[(position + i) * channels + c] * window[i];
                }
            }
            for (int i = 0; i < hop.length; i++) {
                // The first hop of the sum gets no more contributions from later windows, so it is
                // final; it is clamped to the 16-bit range before it is emitted.
                hop[i] = (short) Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, Math.round(overlap[i])));
            }
            output = append(output, outputFrames, hop, synthesisHop);
            outputFrames += synthesisHop;
            // Shifts the sum left by one hop and zeroes the freed end for the next window.
            System.arraycopy(overlap, hop.length, overlap, 0, overlap.length - hop.length);
            java.util.Arrays.fill(overlap, overlap.length - hop.length, overlap.length, 0f);
            position += analysisHop;
        }
        // position can pass the buffered input when analysisHop exceeds frameLength (speed above
        // 2); the excess becomes pendingSkip and is skipped at the start of the next input.
        int dropped = Math.min(position, inputFrames);
        dropInput(dropped);
        pendingSkip = position - dropped;
    }

    private void resample(boolean flush) {
        // Without flush the last frame is held back so index + 1 always exists; on flush the last
        // frame is used and next is clamped to it.
        int last = flush ? inputFrames - 1 : inputFrames - 2;
        if (last < 0) {
            return;
        }
        int count = 0;
        // Room for every position up to last plus slack: last 9, ratePosition 0 and rate 0.5 give
        // 22 frames for the 19 positions 0, 0.5 … 9.
        short[] out = new short[(int) ((last + 1 - ratePosition) / rate + 2) * channels];
        while (ratePosition <= last) {
            int index = (int) ratePosition;
            float fraction = (float) (ratePosition - index);
            int next = Math.min(index + 1, inputFrames - 1);
            for (int c = 0; c < channels; c++) {
                // Linear interpolation per channel, truncated to short: position 2.25 gives 0.75
                // of frame 2 plus 0.25 of frame 3.
                out[count * channels + c] = (short) (input[index * channels + c] * (1 - fraction) + input[next * channels + c] * fraction);
            }
            count++;
            ratePosition += rate;
        }
        output = append(output, outputFrames, out, count);
        outputFrames += count;
        // Drops the passed frames and rebases ratePosition, keeping its fraction: with 12 frames
        // and no flush, positions run to 10.5, so 10 frames go and 0.5 remains.
        int used = Math.min((int) ratePosition, inputFrames);
        ratePosition -= used;
        dropInput(used);
    }

    private void dropInput(int frames) {
        System.arraycopy(input, frames * channels, input, 0, (inputFrames - frames) * channels);
        inputFrames -= frames;
    }

    private short[] append(short[] buffer, int frames, short[] samples, int count) {
        int needed = (frames + count) * channels;
        if (buffer.length < needed) {
            // Grows to at least double the old length, so repeated appends copy in amortised
            // constant time.
            buffer = java.util.Arrays.copyOf(buffer, Math.max(needed, buffer.length * 2));
        }
        System.arraycopy(samples, 0, buffer, frames * channels, count * channels);
        return buffer;
    }
}
