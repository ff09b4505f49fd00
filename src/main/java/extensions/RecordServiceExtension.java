package extensions;

import android.net.Uri;

import api.MediaService;
import app.locale.MediaType;
import app.util.TagUtils;
import eventbus.EventBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import screenrecord.CaptureListener;
import screenrecord.RecordListener;
import ui.annotation.ServiceLocator;

/**
 * The record service's listener: posts start and resume (1), pause (2) and finish (0) on the
 * RecordListener key and adds each finished recording and screenshot to the media index.
 */
public final class RecordServiceExtension implements RecordListener, CaptureListener {
    @Override
    public void onRecordStart() {
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(1);
    }

    @Override
    public void onRecordPause() {
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(2);
    }

    @Override
    public void onRecordFinish(Uri uri, String str) {
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(0);
        if (uri != null) {
            ServiceLocator.get(MediaService.class).insertMedia(uri, MediaType.MP4.getMimeType());
        }
    }

    @Override
    public void onCaptureFinish(Uri uri) {
        if (uri != null) {
            ServiceLocator.get(MediaService.class).insertMedia(uri, MediaType.JPEG.getMimeType());
        }
    }

    @Override
    public void onRecordError(int code, Throwable th) {
    }

    @Override
    public void onRecordInfo(int code, String str) {
    }

    @Override
    public void onRecordInterrupt(int code, Function0<Unit> action) {
    }

    @Override
    public void onRecordPrepare() {
    }

    @Override
    public void onCaptureError(int errorCode, Throwable th) {
    }

    @Override
    public void onCapturePrepare() {
    }

    @Override
    public void onCaptureStart() {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
