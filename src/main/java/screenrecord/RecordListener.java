package screenrecord;

import android.net.Uri;

import core.ModuleListener;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Recording lifecycle callbacks. onRecordInterrupt passes a code and the action that retries.
 * onRecordFinish gives the output Uri plus the extra that tells where the finish came from.
 */
public interface RecordListener extends ModuleListener {
    @Override
    void onFinalized();
    @Override
    void onInitialized();
    void onRecordError(int code, Throwable error);
    void onRecordFinish(Uri uri, String extra);
    void onRecordInfo(int code, String extra);
    void onRecordInterrupt(int code, Function0<Unit> action);
    void onRecordPause();
    void onRecordPrepare();
    void onRecordStart();
}
