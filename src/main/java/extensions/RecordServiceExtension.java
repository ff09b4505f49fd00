/*
 * Turns record-service callbacks into effects across the app. It posts a state number on the
 * EventBus channel keyed by RecordListener, and it indexes and previews each saved video or
 * screenshot. Errors go to the shared error handler, and interruptions get a confirmation dialog.
 * Screens that use observe on that key also receive the last posted state when they start
 * observing.
 */
package extensions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import api.MediaService;
import app.locale.MediaType;
import app.util.TagUtils;
import callback.ResultCallback;
import com.melmevan.screenrecorder.ui.permission.DialogPresenterActivity;
import com.melmevan.screenrecorder.ui.preview.CapturePreviewActivity;
import eventbus.EventBus;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import media.MediaItem;
import screenrecord.CaptureListener;
import screenrecord.RecordListener;
import screenrecorder.ads.RecordController;
import ui.annotation.ServiceLocator;

/**
 * The record service's listener: posts start and resume (1), pause (2) and finish (0) on the
 * RecordListener key and adds each finished recording and screenshot to the media index, then
 * opens its preview.
 */
public final class RecordServiceExtension implements RecordListener, CaptureListener {
    /**
     * Used to start the preview and dialog activities from the service.
     */
    private final Context context;

    /** The record service's context, which the session hands to its listeners. */
    public RecordServiceExtension(Context context) {
        this.context = context;
    }

    @Override
    public void onRecordStart() {
        // post delivers on the main thread, at once if already there and otherwise through the
        // main Handler.
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(1);
    }

    @Override
    public void onRecordPause() {
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(2);
    }

    @Override
    public void onRecordFinish(Uri uri, String extra) {
        // Idle is posted before the null check, so screens leave the recording state even when no
        // file came out.
        EventBus.get(TagUtils.keyOf(RecordListener.class), Integer.class).post(0);
        // A null uri means no video was saved, so nothing is indexed or previewed.
        if (uri != null) {
            // The file is indexed as MP4 before its preview opens.
            ServiceLocator.get(MediaService.class).insertMedia(uri, MediaType.MP4.getMimeType());
            CapturePreviewActivity.Companion.start(context, new MediaItem(uri, MediaType.MP4));
        }
    }

    @Override
    public void onCaptureFinish(Uri uri) {
        // Same path as a finished video, but with the JPEG type.
        if (uri != null) {
            ServiceLocator.get(MediaService.class).insertMedia(uri, MediaType.JPEG.getMimeType());
            CapturePreviewActivity.Companion.start(context, new MediaItem(uri, MediaType.JPEG));
        }
    }

    @Override
    public void onRecordError(int code, Throwable error) {
        // Hands the error to RecordController, labelled with the source RecordService.
        RecordController.handleRecordError(context, "RecordService", code, error);
    }

    @Override
    public void onRecordInfo(int code, String extra) {
    }

    @Override
    public void onRecordInterrupt(int code, Function0<Unit> action) {
        // 2200: the audio record failed, OK records without audio; 2201: the microphone is muted.
        int type = code == 2200 ? DialogPresenterActivity.Companion.getRequestTypeTwo() : DialogPresenterActivity.Companion.getRequestTypeOne();
        // With no action to continue, the dialog gets no callback. Otherwise a grant runs the
        // recorder's continuation, and a denial does nothing.
        DialogPresenterActivity.Companion.start(context, type, action == null ? null : new ResultCallback() {
            @Override
            protected void onGranted(Intent data, boolean result) {
                // The returned Intent and flag are not used; the grant alone resumes the recorder.
                action.invoke();
            }

            @Override
            protected void onDenied(String message) {
            }
        });
    }

    /**
     * Prepare, info and the capture start and error callbacks need nothing done here.
     */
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
