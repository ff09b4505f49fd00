/*
 * Sink for captured frames; the start flag marks the first sample after initialize.
 */
package capture;

import media.frame.MediaFrame;

public interface CapturerObserver {
    void setEnabled(boolean enabled);

    void disable();

    void onSample(MediaFrame sample, boolean start);

    void finish();
}
