package screenrecorder.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.gallery.FeedbackDialog;

import app.locale.MediaType;

import app.util.ActivityUtil;
import app.util.AnalyticsUtils;
import app.util.ColorUtil;
import app.util.FeatureFlags;
import app.util.Logger;
import app.util.NoMemoryException;
import app.util.PrefsStore;
import app.util.ResourceUtil;
import app.util.SettingsUtil;
import app.util.ShareHelper;
import app.util.StorageUtil;

import com.bravolia.module.recorder.RecordService;
import com.melmevan.screenrecorder.R;

import gl.t_2;

import hl.n_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import permission.PermissionHelper;

import screencapture.ScreenCapture;

import config.AppConfig;
import app.permission.PermissionRequester;

import tl.m_2;

import ui.annotation.ServiceLocator;

public final class RecordController {

    /**
     * Ordered highest to lowest. getResolutions returns this same mutable list, so changes by any
     * caller are seen by all.
     */
    public static final ArrayList<Integer> RESOLUTIONS = n_2.e(new Integer[]{1080, 720, 540, 480, 360, 240});

    /**
     * Only sends act_recordStop to RecordService; stopping happens in the service.
     */
    public static final void stopRecordAction(Context context, String tag) {
        m_2.g(context, "context");
        m_2.g(tag, "tag");
        Logger.log(tag, "stop record action by " + tag);
        AnalyticsUtils.logEvent(tag, "stopRecordAction");

        // The extras must be added before the intent is launched, or the service receives no
        // action.
        sl.l_2 configurer = new sl.l_2() {
            @Override
            public Object b(Object intent) {
                m_2.g(intent, "$this$launchService");
                RecordService.Companion.addActionExtras((Intent) intent, "act_recordStop", "float");
                return t_2.a;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.b(intent);
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    /**
     * Same as stopRecordAction but sends act_recordToggle.
     */
    public static final void toggleRecordAction(Context context, String tag) {
        m_2.g(context, "context");
        m_2.g(tag, "tag");
        Logger.log(tag, "toggle record action by " + tag);
        AnalyticsUtils.logEvent(tag, "toggleRecordAction");

        sl.l_2 configurer = new sl.l_2() {
            @Override
            public Object b(Object intent) {
                m_2.g(intent, "$this$launchService");
                RecordService.Companion.addActionExtras((Intent) intent, "act_recordToggle", "float");
                return t_2.a;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.b(intent);
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    public static final List<Integer> getResolutions() {
        return RESOLUTIONS;
    }

    /**
     * FileNotFoundException is tested first, so it is never reported as storage-full or
     * out-of-memory. The fallback event carries the raw code.
     */
    public static final void handleRecordError(Context context, String tag, int code, Throwable error) {
        m_2.g(context, "context");
        m_2.g(tag, "tag");
        if (error instanceof FileNotFoundException) {
            boolean canWrite = StorageUtil.canWriteFile(context, new File(ServiceLocator.get(AppConfig.class).getSavePath(MediaType.MP4.getExtension())));
            // A writable save path clears the SAF uri (2101); otherwise the save path itself is
            // cleared (2102).
            if (canWrite) {
                ServiceLocator.get(AppConfig.class).setSafUri(null);
                AnalyticsUtils.logEvent(tag, "Failed:2101");
            } else {
                ServiceLocator.get(AppConfig.class).setSavePath(null);
                AnalyticsUtils.logEvent(tag, "Failed:2102");
            }
        } else if (StorageUtil.isStorageFullError(error)) {
            AnalyticsUtils.logEvent(tag, "Failed:2103");
        } else if (error instanceof NoMemoryException) {
            AnalyticsUtils.logEvent(tag, "Failed:2104");
        } else {
            AnalyticsUtils.logEvent(tag, "Failed:" + code);
        }
    }

    /**
     * Both callbacks are optional; a null one is skipped.
     */
    public static final Dialog showMicMutedDialog(Context context, final sl.a_2<t_2> onConfirm, final sl.a_2<t_2> onCancel) {
        m_2.g(context, "context");
        androidx.appcompat.app.a_2 dialog = new ug.b_2(context).s(R.string.record_audio_mic_muted)
                .h((CharSequence) (ResourceUtil.getString4(R.string.record_audio_mic_occupied) + "\n\n" + ResourceUtil.getString4(R.string.record_audio_mic_muted_desc)))
                .o(android.R.string.ok, (dialogInterface, which) -> onMicMutedConfirm(onConfirm, dialogInterface, which))
                .m(dialogInterface -> onMicMutedCancel(onCancel, dialogInterface))
                .w();
        m_2.f(dialog, "MaterialAlertDialogBuild\u2026nvoke() }\n        .show()");
        return dialog;
    }

    public static final void onMicMutedConfirm(sl.a_2 onConfirm, DialogInterface dialog, int which) {
        if (onConfirm != null) {
            onConfirm.c();
        }
    }
    public static final void onMicMutedCancel(sl.a_2 onCancel, DialogInterface dialog) {
        if (onCancel != null) {
            onCancel.c();
        }
    }

    /**
     * The cancel button has no handler of its own; only onCancel passed here runs on dismissal.
     */
    public static final Dialog showRecordAudioFailedDialog(Context context, final sl.a_2<t_2> onConfirm, final sl.a_2<t_2> onCancel) {
        m_2.g(context, "context");
        androidx.appcompat.app.a_2 dialog = new ug.b_2(context).s(R.string.cannot_record_audio)
                .h((CharSequence) (ResourceUtil.getString4(R.string.cannot_record_audio_desc) + "\n\n" + ResourceUtil.getString4(R.string.record_without_audio)))
                .o(android.R.string.ok, (dialogInterface, which) -> onAudioFailedConfirm(onConfirm, dialogInterface, which))
                .j(android.R.string.cancel, null)
                .m(dialogInterface -> onAudioFailedCancel(onCancel, dialogInterface))
                .w();
        m_2.f(dialog, "MaterialAlertDialogBuild\u2026nvoke() }\n        .show()");
        return dialog;
    }

    public static final void onAudioFailedConfirm(sl.a_2 onConfirm, DialogInterface dialog, int which) {
        if (onConfirm != null) {
            onConfirm.c();
        }
    }
    public static final void onAudioFailedCancel(sl.a_2 onCancel, DialogInterface dialog) {
        if (onCancel != null) {
            onCancel.c();
        }
    }

    /**
     * The message is followed by three numbered steps, the third taken from confirmRes. OK always
     * opens the app settings; onCancel is optional.
     */
    public static final void showPermissionHintDialog(Context context, int messageRes, int confirmRes, final sl.a_2<t_2> onCancel) {
        m_2.g(context, "context");
        new ug.b_2(context).s(R.string.kn_hint)
                .h(ResourceUtil.getString4(messageRes) + "\n\n1. " + ResourceUtil.getString4(R.string.open_settings) + "\n2. " + ResourceUtil.getString4(R.string.find_permission_manager) + "\n3. " + ResourceUtil.getString4(confirmRes) + "\n")
                .o(android.R.string.ok, (dialogInterface, which) -> onPermissionHintConfirm(context, dialogInterface, which))
                .m(dialogInterface -> onPermissionHintCancel(onCancel, dialogInterface))
                .w();
    }
    // Bit 8 of mask leaves onCancel at its default of null.
    public static void showPermissionHintDialog$default(Context context, int messageRes, int confirmRes, sl.a_2 onCancel, int mask, Object marker) {
        if ((mask & 8) != 0) {
            onCancel = null;
        }
        showPermissionHintDialog(context, messageRes, confirmRes, onCancel);
    }
    public static final void onPermissionHintConfirm(Context context, DialogInterface dialog, int which) {
        SettingsUtil.openAppSettings(context, 0);
    }
    public static final void onPermissionHintCancel(sl.a_2 onCancel, DialogInterface dialog) {
        if (onCancel != null) {
            onCancel.c();
        }
    }

    /**
     * Returns null when never-show is set, rating is disabled, or the last prompt was within
     * 86400000 ms (24 h). It shows at most three times. With a stored count of 2 the third prompt
     * is shown; with 3 the count would become 4, so never-show is set instead.
     */
    public static final Dialog showRatingDialog(Context context) {
        m_2.g(context, "context");
        long now = System.currentTimeMillis();
        long lastShown =  PrefsStore.getLong("s_r_lt", 0L);
        int showCount =  PrefsStore.getInt("s_r_ct", 0);
        boolean neverShow =  PrefsStore.getBoolean("s_r_nv", false);
        boolean disabled = FeatureToggles.isRatingDisabled();
        // On first use lastShown is 0, so the 24 h gap is always met.
        if (neverShow || disabled || now - lastShown <= 86400000L) {
            return null;
        }
        int localShowCount = showCount + 1;
        if (localShowCount > 3) {
            PrefsStore.putBoolean("s_r_nv", Boolean.TRUE);
            return null;
        }
        // Count and time are stored before the dialog is built, so a prompt counts even if showing
        // fails.
        PrefsStore.putInt("s_r_ct", localShowCount);
        PrefsStore.putLong("s_r_lt", System.currentTimeMillis());
        // The first and confirm buttons end prompting for good; the second only dismisses, so the
        // prompt can return after 24 h.
        Dialog dialog = new FeedbackDialog.Builder(context).setColor(ColorUtil.getColor(R.color.color_yellow_d3)).setFirstListener(feedbackDialog -> onRatingLater(context, feedbackDialog)).setConfirmListener((feedbackDialog, content) -> onRatingFeedback(context, feedbackDialog, content)).setSecondListener(Dialog::dismiss).build();
        dialog.show();
        return dialog;
    }
    /**
     * Sets never-show, then opens app rating before dismissing.
     */
    public static final void onRatingLater(Context context, FeedbackDialog dialog) {
        PrefsStore.putBoolean("s_r_nv", Boolean.TRUE);
        ShareHelper.rateApp(context);
        dialog.dismiss();
    }

    /**
     * Sets never-show and sends the entered text by email.
     */
    public static final void onRatingFeedback(Context context, FeedbackDialog dialog, String content) {
        PrefsStore.putBoolean("s_r_nv", Boolean.TRUE);
        ShareHelper.sendFeedbackEmail(context, content, true);
        dialog.dismiss();
    }

    /**
     * Sends act_capture to RecordService the same way as the record actions.
     */
    public static final void startCaptureAction(Context context, String tag) {
        m_2.g(context, "context");
        m_2.g(tag, "tag");
        Logger.log(tag, "start capture action by " + tag);
        AnalyticsUtils.logEvent(tag, "startCaptureAction");

        sl.l_2 configurer = new sl.l_2() {
            @Override
            public Object b(Object intent) {
                m_2.g(intent, "$this$launchService");
                RecordService.Companion.addActionExtras((Intent) intent, "act_capture", "float");
                return t_2.a;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.b(intent);
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    /**
     * Sends act_recordStart to RecordService.
     */
    public static final void startRecordAction(Context context, String tag) {
        m_2.g(context, "context");
        m_2.g(tag, "tag");
        Logger.log(tag, "start record action by " + tag);
        AnalyticsUtils.logEvent(tag, "startRecordAction");

        sl.l_2 configurer = new sl.l_2() {
            @Override
            public Object b(Object intent) {
                m_2.g(intent, "$this$launchService");
                RecordService.Companion.addActionExtras((Intent) intent, "act_recordStart", "float");
                return t_2.a;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.b(intent);
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    /**
     * Starts RecordService with no action extras. On API 34+ without capture permission, it first
     * requests it and starts only after a non-null result intent; a failure is only logged.
     */
    public static final void startRecordService(final Context context, String tag) {
        m_2.g(context, "context");
        m_2.g(tag, "tag");
        Logger.log(tag, "start record service by " + tag);
        AnalyticsUtils.logEvent(tag, "StartRecordService");
        if (FeatureFlags.isSdkAtLeast(34) && !ScreenCapture.INSTANCE.isPermissionGranted()) {
            PermissionRequester permissionRequester = ServiceLocator.get(PermissionRequester.class);
            Bundle emptyBundle = Bundle.EMPTY;
            m_2.f(emptyBundle, "EMPTY");
            permissionRequester.requestPermission(context, "android.permission.MEDIA_PROJECT", emptyBundle, new PermissionHelper.Listener() {
                @Override
                public void onPermissionFailed(String message) {
                    m_2.g(message, "message");
                    Logger.log("ActivityUtil", "startScreenshotService34, check mp permission failed: %s", message);
                }

                @Override
                public void onPermissionGranted(Intent intent, boolean resultOk) {
                    Logger.log("ActivityUtil", "startScreenshotService34, check mp permission grant = %s", intent != null);
                    // A null intent starts nothing.
                    if (intent != null) {
                        // Stored before the service is launched so the intent is already saved
                        // when it starts.
                        ScreenCapture.INSTANCE.saveIntent(intent);
                        sl.l_2 configurer = new sl.l_2() {
                            @Override
                            public Object b(Object target) {
                                m_2.g(target, "$this$null");
                                return t_2.a;
                            }
                        };
                        Intent serviceIntent = new Intent(context, RecordService.class);
                        configurer.b(serviceIntent);
                        ActivityUtil.startScreenshotService(context, false, serviceIntent);
                    }
                }
            });
        } else {
            sl.l_2 configurer = new sl.l_2() {
                @Override
                public Object b(Object intent) {
                    m_2.g(intent, "$this$null");
                    return t_2.a;
                }
            };
            Intent intent = new Intent(context, RecordService.class);
            configurer.b(intent);
            ActivityUtil.startScreenshotService(context, false, intent);
        }
    }
}
