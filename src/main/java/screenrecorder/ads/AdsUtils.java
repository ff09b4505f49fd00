package screenrecorder.ads;

import android.content.Context;

/**
 * The floating menu's record actions, each sent to the record service.
 */
public final class AdsUtils {

    public static void showRecordAd(Context context, String tag) {
        RecordController.startRecordAction(context, tag);
    }

    public static void showShotAd(Context context, String tag) {
        RecordController.startCaptureAction(context, tag);
    }

    /** Pause and resume both toggle the recording. */
    public static void showPauseAd(Context context, String tag) {
        RecordController.toggleRecordAction(context, tag);
    }

    public static void showStopAd(Context context, String tag) {
        RecordController.stopRecordAction(context, tag);
    }

    /** The ad moment after a save; the ad services are stand-ins, so nothing is shown. */
    public static void onSaved(Context context) {
    }

    /** A failed save is counted and handled as a failed recording is. */
    public static void reportError(Context context, String tag, int code, Throwable error) {
        RecordController.handleRecordError(context, tag, code, error);
    }
}
