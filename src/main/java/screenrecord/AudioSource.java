/*
 * Audio inputs a recording can use; all() returns a new array each call.
 */
package screenrecord;

public enum AudioSource {
    Mute,
    Mic,
    Internal,
    MicInternal;

    AudioSource() {
    }

    public static final AudioSource[] all() {
        return new AudioSource[]{Mute, Mic, Internal, MicInternal};
    }
}
