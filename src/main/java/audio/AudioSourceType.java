/*
 * Names the audio sources, each with an integer value; MIX tags the output that AudioSoundMixer
 * produces.
 */
package audio;

public enum AudioSourceType {
    MIC(1),
    PLAYBACK(-1),
    MIX(-2);

    public final int value;

    AudioSourceType(int value) {
        this.value = value;
    }

    public static AudioSourceType[] allValues() {
        return new AudioSourceType[]{MIC, PLAYBACK, MIX};
    }

    public int getValue() {
        return value;
    }
}
