/*
 * Creates an AudioCapturerImpl for the given source and projection provider; ctx is not passed on
 * to it.
 */
package capture;

import android.content.Context;

import audio.AudioSourceType;

public class AudioCapturerFactory {
    public static AudioCapturer create(Context ctx, AudioSourceType source, MediaProjectionProvider mediaProjectionProvider) {
        return new AudioCapturerImpl(source, mediaProjectionProvider);
    }
}
