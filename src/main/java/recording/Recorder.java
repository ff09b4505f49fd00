package recording;

import screenrecord.RecordEngine;

/**
 * One recording session as RecordService drives it: the session starts once, then records,
 * toggles pause/resume, stops, takes screenshots and ends.
 */
public interface Recorder {
    RecordEngine getRecordEngine();

    /** Starts the session; later calls are ignored. */
    void startRecording();

    /** True while recording (not paused). */
    boolean isActive();

    /** Ends the session, stopping a recording first. */
    void setActive(boolean cancelByUser);

    /** Starts recording, or resumes a paused one. */
    void flush();

    /** Pauses a recording, or resumes a paused one. */
    void release();

    /** Stops the recording; the argument tells what stopped it. */
    void setFilePath(String fromWhat);

    /** Takes a screenshot after the given delay in milliseconds. */
    void setOrientation(int duration);

    /** True when the engine can pause and resume. */
    boolean isReady();
}
