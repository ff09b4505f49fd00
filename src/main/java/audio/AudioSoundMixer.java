/*
 * Combines 16-bit mono PCM from several registered sources into one averaged stream. Each incoming
 * sample is held in a queue, replacing any older one from the same source, until every registered
 * source has one. AveragingMixStrategy then writes their volume-scaled average into a shared
 * direct buffer, which goes to the listener as a MIX sample. Releasing that output releases and
 * clears all held inputs, so the inputs stay alive until the consumer is done with the mix. The
 * queue's lock guards both the queue and the source map.
 */
package audio;

import android.media.AudioFormat;
import android.util.ArrayMap;

import com.bravolia.module.videocre.Logging;

import java.nio.ByteBuffer;
import java.util.Iterator;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;

import media.pipeline.AudioUtils;

public class AudioSoundMixer implements AudioRecorder.SampleCallback {

    /**
     * A mix fires when the number of pending entries equals this map's size.
     */
    public final Map<AudioSourceType, MixSource> sources = new ArrayMap<>();

    public final Queue<MixEntry> pendingSamples = new PriorityQueue<>();

    public final MixStrategy mixStrategy = new AveragingMixStrategy();

    public AudioRecorder.SampleCallback listener;

    /**
     * Largest per-source buffer size seen by addSource; sizes the mix buffer when it is first
     * allocated.
     */
    public int maxBufferSize;

    public ByteBuffer mixBuffer;


    public void addSource(AudioSourceType type, int channels, int sampleRate, int format, float volume) {
        // Accepts only the layout AveragingMixStrategy decodes; for example, 16-bit stereo throws.
        if (format != AudioFormat.ENCODING_PCM_16BIT || channels > 1) {
            throw new RuntimeException("only support 16bit with single channel, got format: " + AudioUtils.getFormatName(format) + ", channels: " + channels);
        }
        int bufferSize = AudioUtils.getBufferSize(channels, sampleRate, format);
        maxBufferSize = Math.max(maxBufferSize, bufferSize);
        sources.put(type, new MixSource(type, volume));
        Logging.info("AudioSoundMixer", "add source: " + type + ", buffer size: " + bufferSize);
    }

    /**
     * Runs as the release action of each mixed output; it takes the queue's lock, then releases
     * and empties every held input.
     */
    public final void releasePending() {
        synchronized (pendingSamples) {
            for (MixEntry audioSample : pendingSamples) {
                MixEntry.getSample(audioSample).release();
            }
            pendingSamples.clear();
        }
    }

    public interface MixStrategy {
        void mix(Queue<MixEntry> pendingSamples, ByteBuffer buffer);
    }

    @Override
    public void onAudioSample(AudioSourceType key, AudioSample audioSample) {
        synchronized (pendingSamples) {
            MixSource mixSource = sources.get(key);
            if (mixSource == null) {
                Logging.warn("AudioSoundMixer", "no audio sample key for: " + key);
                audioSample.release();
            } else {
                // Example with MIC and PLAYBACK registered: a MIC sample alone leaves the size at
                // 1 and waits, and the next PLAYBACK sample brings it to 2 and triggers the mix.
                releasePendingOf(mixSource);
                pendingSamples.add(new MixEntry(mixSource, audioSample));
                // An earlier pending sample from the same source is replaced, so entries count
                // distinct sources.
                if (pendingSamples.size() == sources.size()) {
                    if (mixBuffer == null) {
                        // Allocated once, using maxBufferSize as it stands at the first mix, then
                        // reused for every later mix.
                        mixBuffer = ByteBuffer.allocateDirect(maxBufferSize);
                    } else {
                        // Resets the position to zero so the reused buffer is handed out from its
                        // start; the strategy itself writes by absolute index.
                        mixBuffer.rewind();
                    }
                    mixStrategy.mix(pendingSamples, mixBuffer);
                    // The output takes its channels, rate and format from the sample that
                    // completed the set, and its release runs releasePending, which frees every
                    // input held in the queue.
                    listener.onAudioSample(AudioSourceType.MIX, new AudioSample(audioSample.getChannels(), audioSample.getSampleRate(), audioSample.getFormat(), mixBuffer, this::releasePending));
                } else if (pendingSamples.size() > sources.size()) {
                    Logging.warn("AudioSoundMixer", String.format("audioSampleEntries=%s large than audioSampleChannels=%s", pendingSamples.size(), sources.size()));
                }
            }
        }
    }

    public void removeSource(AudioSourceType key) {
        // The map entry is removed under the same lock that guards the queue.
        synchronized (pendingSamples) {
            MixSource mixSource = sources.remove(key);
            if (mixSource != null) {
                Logging.info("AudioSoundMixer", "remove source: " + key);
                // Removing a source lowers the target count, so the next arriving sample may
                // complete a mix with the remaining sources.
                releasePendingOf(mixSource);
            }
        }
    }

    // Releases and drops the pending samples of one source; the caller holds the queue's lock.
    private void releasePendingOf(MixSource mixSource) {
        Iterator<MixEntry> iterator = pendingSamples.iterator();
        while (iterator.hasNext()) {
            MixEntry entry = iterator.next();
            if (MixEntry.getSource(entry) == mixSource) {
                MixEntry.getSample(entry).release();
                iterator.remove();
            }
        }
    }

    public void setListener(AudioRecorder.SampleCallback listener) {
        // A null listener is ignored, so once set the listener can be replaced but not cleared.
        if (this.listener != listener && listener != null) {
            this.listener = listener;
        }
    }

    public static class MixEntry implements Comparable<MixEntry> {

        public final MixSource source;
        public final AudioSample sample;

        public static MixSource getSource(MixEntry audioSampleEntry) {
            return audioSampleEntry.source;
        }

        public static AudioSample getSample(MixEntry audioSampleEntry) {
            return audioSampleEntry.sample;
        }

        @Override
        public int compareTo(MixEntry audioSampleEntry) {
            // Orders entries by source type ordinal; for example, MIC (0) against PLAYBACK (1)
            // gives -1. The averaged result does not depend on this order.
            return MixSource.getType(this.source).ordinal() - MixSource.getType(audioSampleEntry.source).ordinal();
        }

        public MixEntry(MixSource source, AudioSample buffer) {
            this.source = source;
            this.sample = buffer;
        }
    }

    public static class MixSource {
        public final AudioSourceType type;

        public final float volume;

        public static AudioSourceType getType(MixSource audioSampleKey) {
            return audioSampleKey.type;
        }

        public static float getVolume(MixSource audioSampleKey) {
            return audioSampleKey.volume;
        }

        public MixSource(AudioSourceType type, float volume) {
            this.type = type;
            this.volume = volume;
        }
    }

    // mixes 16bit samples only; other bit widths need another strategy to avoid overflow
    public static class AveragingMixStrategy implements MixStrategy {

        @Override
        public void mix(Queue<MixEntry> pendingSamples, ByteBuffer buffer) {

            // assumes all buffers share sample rate, channels and bit width
            for (int i = 0; i < buffer.capacity() - 1; i += 2) {
                // Each pass handles one 16-bit sample at byte offset i; the bound capacity - 1
                // keeps i + 1 in range and leaves a trailing odd byte untouched.
                int res = 0;
                for (MixEntry audioSampleEntry : pendingSamples) {
                    AudioSample temp = MixEntry.getSample(audioSampleEntry);
                    ByteBuffer tempBuffer = temp.getBuffer();
                    // 8bit to 16bit
                    int low = tempBuffer.get(i) & 0xFF;
                    int high = tempBuffer.get(i + 1) & 0xFF;
                    // Decodes little-endian: 0x34 at i and 0x12 at i + 1 give 0x1234, which is
                    // 4660. The short cast restores the sign for values above 0x7FFF.
                    short sample = (short) ((high << 8) | low);
                    int volumeSample = (int) (sample * MixSource.getVolume(MixEntry.getSource(audioSampleEntry)));
                    // Clamping matters for volumes above 1.0; for example, 30000 at volume 1.5
                    // gives 45000, which is clamped to 32767.
                    if (volumeSample > 32767) {
                        volumeSample = 32767;
                    } else if (volumeSample < -32768) {
                        volumeSample = -32768;
                    }
                    res += volumeSample;
                }
                // The only caller runs this right after adding an entry, so the size is at least
                // one. Example: 1000 at volume 1.0 and -2000 at volume 0.5 sum to 0, and the
                // average is 0.
                res /= pendingSamples.size();
                short sample = (short) res;
                // 16bit to 8bit
                buffer.put(i, (byte) (sample & 0xFF));
                // Writes back little-endian by absolute index, so the buffer's position stays
                // where it was.
                buffer.put(i + 1, (byte) ((sample & 0xFF00) >> 8));
            }
        }
    }
}
