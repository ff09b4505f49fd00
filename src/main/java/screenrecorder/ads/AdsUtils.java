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
}
