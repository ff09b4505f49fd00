package screenrecord;

import android.net.Uri;

import core.ModuleListener;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

/**
 * Recording lifecycle callbacks. onRecordInterrupt passes a code and a second argument.
 * onRecordFinish gives the output Uri plus a string.
 */
public interface RecordListener extends ModuleListener {
    @Override
    void onFinalized();
    @Override
    void onInitialized();
    void onRecordError(int i, Throwable th);
    void onRecordFinish(Uri uri, String str);
    void onRecordInfo(int i, String str);
    void onRecordInterrupt(int i, Function0<Unit> action);
    void onRecordPause();
    void onRecordPrepare();
    void onRecordStart();
}
