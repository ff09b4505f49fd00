package capture;

import sample.Sample;

/**
 * Receives capture state and samples; start is true for the first sample after initialize.
 */
public interface CapturerObserver {
    void setEnabled(boolean enabled);

    void disable();

    void onSample(Sample sample, boolean start);

    void finish();
}
