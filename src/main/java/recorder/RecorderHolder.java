package recorder;

import recording.Recorder;

/**
 * The session of the running RecordService, or null when none runs.
 */
public final class RecorderHolder {
    public static final RecorderHolder INSTANCE = new RecorderHolder();

    private volatile Recorder recorder;

    private RecorderHolder() {
    }

    public Recorder getRecorder() {
        return recorder;
    }

    public void setRecorder(Recorder recorder) {
        this.recorder = recorder;
    }
}
