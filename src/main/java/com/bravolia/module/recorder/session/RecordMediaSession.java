/*
 * Recording session that drives a Recorder engine through prepare, start, pause, resume, stop and
 * release, and turns engine callbacks into the base session's info and error handling. getEngine
 * creates the engine lazily from the configured record engine. A successful release in
 * disposeRecord discards it, so the next call builds a fresh one. Each successful step reports a
 * numeric info code through onRecordInfo, and an exception becomes onRecordError with a
 * step-specific code. A static block routes the engine library's logging through logBridge.
 */
package com.bravolia.module.recorder.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.lifecycle.LifecycleOwner;

import com.bravolia.module.videocre.Logging;

import recorder.AdvanceRecorder;
import recorder.Recorder;
import recorder.SystemRecorder;

import kotlin.Unit;

import java.io.File;

import screenrecord.RecordEngine;
import screenrecord.RecordMediaInfo;

import kotlin.jvm.functions.Function0;

import app.util.AppProcess;
import app.util.Logger;
import app.util.ToastUtils;

public final class RecordMediaSession extends RecordBaseSession implements Recorder.Listener {

    @Deprecated
    public static final String TAG = "RecordMediaSession";

    public static final Companion Companion = new Companion();

    /**
     * Null until getEngine first runs, and null again after a successful release in disposeRecord.
     */
    public Recorder engine;

    /**
     * Replaced on each beginRecord and still held after dispose, so later info and error handling
     * can reach its file.
     */
    public RecordMediaInfo currentSegment;


    public RecordMediaSession(Context context, Function0<Unit> onSessionEndCallback, LifecycleOwner lifecycleOwner) {
        super(context, TAG, onSessionEndCallback, lifecycleOwner);
    }

    @Override
    public void beginRecord(Intent captureIntent, boolean showPointer) {
        if (AppProcess.isDebugBuild()) {
            ToastUtils.show("record engine: " + getRecordConfig().getRecordEngine());
        }
        // Registers this session for engine callbacks; disposeRecord detaches it again.
        this.getEngine().setListener(this);

        try {
            // Info 8000 is reported before the segment is created, 9000 after prepare and 9001
            // after start.
            this.onRecordInfo(8000, "", null);
            currentSegment = RecordMediaInfo.Companion.create(getContext(), showPointer);
            String logTag = TAG;
            RecordEngine recordEngine = getRecordConfig().getRecordEngine();

            Logger.info(logTag, "doPrepareRecording " + currentSegment + ", use " + recordEngine);
            long prepareTime = System.currentTimeMillis();
            boolean ret = this.getEngine().prepare(currentSegment, captureIntent);
            // A false result from prepare or start ends the call quietly, with no error and no
            // further info code.
            if (!ret) {
                return;
            }

            // Durations are only logged; for example, prepare starting at 1000 ms and returning at
            // 1120 ms logs prepareTimeMs=120.
            prepareTime = System.currentTimeMillis() - prepareTime;
            this.onRecordInfo(9000, "", null);
            long startTime = System.currentTimeMillis();
            ret = this.getEngine().start();
            if (!ret) {
                return;
            }

            startTime = System.currentTimeMillis() - startTime;
            this.onRecordInfo(9001, "", null);
            Logger.info(TAG, "doStartRecording, prepareTimeMs=" + prepareTime + ", startTimeMs=" + startTime);
        } catch (Exception e) {
            // currentSegment can still be null here if creating it threw; otherwise its invalid
            // file is deleted before error 1 is reported.
            RecordMediaInfo it = currentSegment;
            if ( it != null) {
                it.deleteInvalidFile();
            }

            this.onRecordError(1, 0, e);
        }
    }

    @Override
    public void stopRecord(String fromWhat) {
        try {
            long stopTime = System.currentTimeMillis();
            boolean ret = this.getEngine().stop();

            // A false stop skips the 9002 report and disposeRecord, so the engine stays allocated.
            if (!ret) {
                return;
            }
            stopTime = System.currentTimeMillis() - stopTime;
            Logger.info(TAG, "doStopRecording by " + fromWhat + ", stopMediaMs=" + stopTime);

            this.onRecordInfo(9002, "", null);
            this.disposeRecord(fromWhat);
        } catch (Exception e) {
            // Failures while stopping or disposing are reported as error 2.
            this.onRecordError(2, 0, e);
        }
    }

    /**
     * Synchronized so concurrent callers share one engine. The config is read only when the engine
     * is created, so an engine change takes effect after the next dispose.
     */
    public final synchronized Recorder getEngine(){
        Recorder it = engine;
        if (it == null) {
            if (getRecordConfig().getRecordEngine() == RecordEngine.VideoCRE) {
                it = new AdvanceRecorder(getContext());
            } else {
                it = new SystemRecorder(getContext());
            }
            this.engine = it;
        }
        return it;
    }

    @Override
    public void onInfo(int what, String extra, Object value) {
        onRecordInfo(what, extra, value);
    }

    @Override
    public void onError(int what, int extra, Throwable throwable) {
        onRecordError(what, extra, throwable);
    }

    public void onRecordInfo(int what, String extra, Object value) {
        Logger.info(TAG, "onRecordInfo, what=" + what, "extra=" + extra);
        // On info 8022 the segment's invalid file is deleted before the code is passed on.
        if (what == 8022) {
            RecordMediaInfo it = currentSegment;
            if (it != null) {
                it.deleteInvalidFile();
            }
        }
        handleRecordInfo(RecordBaseSession.Companion.getSessionType(),what, extra, value);
    }

    public void onRecordError(int nativeRet, int what, Throwable throwable) {
        // Codes 2200 and 2201 are handled as interruptions and keep the segment file; every other
        // code, including step codes 1 to 4, deletes the invalid file and goes to handleError.
        switch(nativeRet) {
            case 2200:
                Logger.info(TAG, "record audio not available");
                // Recording is paused, and the retry callback given to the listener restarts it
                // via startRecord(true).
                this.pauseRecordIfNeeded();
                getRecordListener().onRecordInterrupt(2200, () -> {
                    Logger.info(Companion.getTag(), "restart record by disable audio");
                    startRecord(true);
                    return Unit.INSTANCE;
                });
                break;
            case 2201:
                Logger.info(TAG, "record audio silence");
                // Unlike 2200, no pause happens and no retry callback is given.
                getRecordListener().onRecordInterrupt(2201, null);
                break;
            default:
                RecordMediaInfo it = currentSegment;
                if (it != null) {
                    it.deleteInvalidFile();
                }
                handleError(RecordBaseSession.Companion.getSessionType(),nativeRet, throwable);
        }
    }

    @Override
    public void disposeRecord(String fromWhat) {
        Recorder it = this.getEngine();
        // Detached before release, so the engine has no listener to call back into this session.
        it.setListener(null);

        try {
            long disposeRecord = System.currentTimeMillis();
            // If release throws, engine stays assigned and the failure is only logged.
            getEngine().release();
            engine = null;
            disposeRecord = System.currentTimeMillis() - disposeRecord;
            Logger.info(TAG, "doDisposeRecording by " + fromWhat + ", disposeRecordMs=" + disposeRecord);
        } catch (Exception e) {
            Logger.info(TAG, "doReleaseRecording failed: " + e.getMessage());
        }

        RecordMediaInfo segment = currentSegment;
        File file = null;

        // An output path whose file does not exist counts as no file, and 9004 is then reported
        // with a null Uri.
        if (segment != null) {
            file = segment.getOutputFile();
            if (file != null && !file.exists()) {
                file = null;
            }
        }

        this.onRecordInfo(9004, fromWhat, file != null ? Uri.fromFile(file) : null);
    }

    @Override
    public void pauseRecordEngine() {
        try {
            long pauseTime = System.currentTimeMillis();
            // Pausing mirrors stop: a false result returns silently, success reports 9003, and an
            // exception reports error 3.
            boolean ret = this.getEngine().pause();
            if (!ret) {
                return;
            }

            pauseTime = System.currentTimeMillis() - pauseTime;
            this.onRecordInfo(9003, "", null);
            Logger.info(TAG, "doPauseRecording, pauseTimeMs=" + pauseTime);
        } catch (Exception e) {
            this.onRecordError(3, 0, e);
        }
    }

    @Override
    public void resumeRecordEngine() {
        try {
            long resumeTime = System.currentTimeMillis();
            boolean ret = this.getEngine().resume();
            if (!ret) {
                return;
            }

            resumeTime = System.currentTimeMillis() - resumeTime;
            // Resume reports 9001, the same code as a fresh start; exceptions report error 4.
            this.onRecordInfo(9001, "", null);
            Logger.info(TAG, "doResumeRecording, resumeTime=" + resumeTime);
        } catch (Exception e) {
            this.onRecordError(4, 0, e);
        }
    }

    static {
        // Runs once when the class loads and installs logBridge as the engine library's logger at
        // level LS_VERBOSE.
        Logging.setLogger((item, severity, file) -> logBridge(item, severity, file),
            Logging.LogLevel.LS_VERBOSE
        );
    }

    // Forwards engine log lines to the app logger, tagged with the calling thread id
    public static final void logBridge(String text, Logging.LogLevel severity, String tag) {
        // Adds the thread id; for example, tag "Engine" on thread 12 becomes "Engine[12]".
        // Warnings and info go to info, errors to error, and null or other levels to debug.
        String currentTag = tag + "[" + Thread.currentThread().getId() + "]";
        if (severity == null) {
            Logger.debug(currentTag, text);
            return;
        }
        switch (severity) {
            case LS_WARNING:
            case LS_INFO:
                Logger.info(currentTag, text);
                break;
            case LS_ERROR:
                Logger.error(currentTag, null, text);
                break;
            default:
                Logger.debug(currentTag, text);
        }
    }

    public static final class Companion {

        public final String getTag() {
            return RecordMediaSession.TAG;
        }

        public Companion() {
        }
    }
}
