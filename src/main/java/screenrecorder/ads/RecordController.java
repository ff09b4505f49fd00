/*
 * Provides static helpers that drive screen recording from UI entry points. Each action method
 * logs, records an analytics event, then starts RecordService with an intent carrying an action
 * extra. startRecordService starts the service without extras, first obtaining screen-capture
 * permission on SDK 34 and above. handleRecordError maps failures to analytics codes and resets
 * storage settings when the output file cannot be opened. The dialog helpers show mic, audio,
 * permission and rating prompts and forward button presses to optional callbacks. showRatingDialog
 * throttles itself through preference keys.
 */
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

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import callback.PermissionCallback;

import screencapture.ScreenCapture;

import config.AppConfig;
import app.permission.PermissionRequester;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.ServiceLocator;

public final class RecordController {

    /**
     * Listed from highest to lowest. getResolutions hands out this same mutable list, so any
     * caller's change is seen by every other caller.
     */
    public static final ArrayList<Integer> RESOLUTIONS = CollectionsKt.arrayListOf(new Integer[]{1080, 720, 540, 480, 360, 240});

    public static final void stopRecordAction(Context context, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Logger.log(tag, "stop record action by " + tag);
        AnalyticsUtils.logEvent(tag, "stopRecordAction");

        // Adds the "act_recordStop" action with the second argument "float" to the intent. It is
        // invoked directly on the new intent before the service start, so the extras are present
        // when the request is sent.
        kotlin.jvm.functions.Function1 configurer = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object intent) {
                Intrinsics.checkNotNullParameter(intent, "$this$launchService");
                RecordService.Companion.addActionExtras((Intent) intent, "act_recordStop", "float");
                return Unit.INSTANCE;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.invoke(intent);
        // The same start call is used by all four action methods and by startRecordService. Only
        // the extras on the intent differ.
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    public static final void toggleRecordAction(Context context, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Logger.log(tag, "toggle record action by " + tag);
        AnalyticsUtils.logEvent(tag, "toggleRecordAction");

        // Same path as stopRecordAction, differing only in the "act_recordToggle" action.
        kotlin.jvm.functions.Function1 configurer = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object intent) {
                Intrinsics.checkNotNullParameter(intent, "$this$launchService");
                RecordService.Companion.addActionExtras((Intent) intent, "act_recordToggle", "float");
                return Unit.INSTANCE;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.invoke(intent);
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    public static final List<Integer> getResolutions() {
        return RESOLUTIONS;
    }

    public static final void handleRecordError(Context context, String tag, int code, Throwable error) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        if (error instanceof FileNotFoundException) {
            // Checks whether the MP4 save path from AppConfig is writable, to decide which storage
            // setting to clear.
            boolean canWrite = StorageUtil.canWriteFile(context, new File(ServiceLocator.get(AppConfig.class).getSavePath(MediaType.MP4.getExtension())));
            // Example: if the path is writable, the failure is blamed on the SAF uri, which is
            // cleared and logged as 2101. If it is not writable, the save path itself is cleared
            // and logged as 2102. Either way, the next recording starts from a reset setting.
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
            // Errors that match none of the known cases are logged with the caller's numeric code,
            // so code only matters in this branch.
            AnalyticsUtils.logEvent(tag, "Failed:" + code);
        }
    }

    /**
     * Either callback may be null. Both forwarding handlers check for null before invoking.
     */
    public static final Dialog showMicMutedDialog(Context context, final kotlin.jvm.functions.Function0<Unit> onConfirm, final kotlin.jvm.functions.Function0<Unit> onCancel) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The message joins two strings with a blank line between them.
        androidx.appcompat.app.AlertDialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context).setTitle(R.string.record_audio_mic_muted)
                .setMessage((CharSequence) (ResourceUtil.getString4(R.string.record_audio_mic_occupied) + "\n\n" + ResourceUtil.getString4(R.string.record_audio_mic_muted_desc)))
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> onMicMutedConfirm(onConfirm, dialogInterface, which))
                .setOnCancelListener(dialogInterface -> onMicMutedCancel(onCancel, dialogInterface))
                .show();
        Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild\u2026nvoke() }\n        .show()");
        return dialog;
    }

    public static final void onMicMutedConfirm(kotlin.jvm.functions.Function0 onConfirm, DialogInterface dialog, int which) {
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }
    public static final void onMicMutedCancel(kotlin.jvm.functions.Function0 onCancel, DialogInterface dialog) {
        if (onCancel != null) {
            onCancel.invoke();
        }
    }

    /**
     * The cancel button and cancelling the dialog run onCancel.
     */
    public static final Dialog showRecordAudioFailedDialog(Context context, final kotlin.jvm.functions.Function0<Unit> onConfirm, final kotlin.jvm.functions.Function0<Unit> onCancel) {
        // Unlike the mic dialog, this one adds a negative button that shares the cancel handler.
        Intrinsics.checkNotNullParameter(context, "context");
        androidx.appcompat.app.AlertDialog dialog = new com.google.android.material.dialog.MaterialAlertDialogBuilder(context).setTitle(R.string.cannot_record_audio)
                .setMessage((CharSequence) (ResourceUtil.getString4(R.string.cannot_record_audio_desc) + "\n\n" + ResourceUtil.getString4(R.string.record_without_audio)))
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> onAudioFailedConfirm(onConfirm, dialogInterface, which))
                .setNegativeButton(android.R.string.cancel, (dialogInterface, which) -> onAudioFailedCancel(onCancel, dialogInterface))
                .setOnCancelListener(dialogInterface -> onAudioFailedCancel(onCancel, dialogInterface))
                .show();
        Intrinsics.checkNotNullExpressionValue(dialog, "MaterialAlertDialogBuild\u2026nvoke() }\n        .show()");
        return dialog;
    }

    public static final void onAudioFailedConfirm(kotlin.jvm.functions.Function0 onConfirm, DialogInterface dialog, int which) {
        if (onConfirm != null) {
            onConfirm.invoke();
        }
    }
    public static final void onAudioFailedCancel(kotlin.jvm.functions.Function0 onCancel, DialogInterface dialog) {
        if (onCancel != null) {
            onCancel.invoke();
        }
    }

    /**
     * The message is built as numbered steps. Its first and third parts come from the caller's
     * resource ids, and the second and fourth are fixed strings.
     */
    public static final void showPermissionHintDialog(Context context, int messageRes, int confirmRes, final kotlin.jvm.functions.Function0<Unit> onCancel) {
        Intrinsics.checkNotNullParameter(context, "context");
        new com.google.android.material.dialog.MaterialAlertDialogBuilder(context).setTitle(R.string.kn_hint)
                .setMessage(ResourceUtil.getString4(messageRes) + "\n\n1. " + ResourceUtil.getString4(R.string.open_settings) + "\n2. " + ResourceUtil.getString4(R.string.find_permission_manager) + "\n3. " + ResourceUtil.getString4(confirmRes) + "\n")
                .setPositiveButton(android.R.string.ok, (dialogInterface, which) -> onPermissionHintConfirm(context, dialogInterface, which))
                .setOnCancelListener(dialogInterface -> onPermissionHintCancel(onCancel, dialogInterface))
                .show();
    }
    // Bit 8 of mask leaves onCancel at its default of null.
    public static void showPermissionHintDialog$default(Context context, int messageRes, int confirmRes, kotlin.jvm.functions.Function0 onCancel, int mask, Object marker) {
        if ((mask & 8) != 0) {
            onCancel = null;
        }
        showPermissionHintDialog(context, messageRes, confirmRes, onCancel);
    }
    public static final void onPermissionHintConfirm(Context context, DialogInterface dialog, int which) {
        // Passes 0 as the second argument. The dialog and button arguments are ignored.
        SettingsUtil.openAppSettings(context, 0);
    }
    public static final void onPermissionHintCancel(kotlin.jvm.functions.Function0 onCancel, DialogInterface dialog) {
        if (onCancel != null) {
            onCancel.invoke();
        }
    }

    /**
     * Returns null without showing anything if the never flag is set, rating is disabled remotely,
     * or the last show was at most 86,400,000 ms (24 hours) ago. For example, a last show 23 hours
     * ago returns null.
     */
    public static final Dialog showRatingDialog(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        long now = System.currentTimeMillis();
        long lastShown =  PrefsStore.getLong("s_r_lt", 0L);
        int showCount =  PrefsStore.getInt("s_r_ct", 0);
        boolean neverShow =  PrefsStore.getBoolean("s_r_nv", false);
        boolean disabled = FeatureToggles.isRatingDisabled();
        if (neverShow || disabled || now - lastShown <= 86400000L) {
            return null;
        }
        // Each attempt that passes the checks above counts. With three earlier shows,
        // localShowCount becomes 4, the never flag is set and null is returned. The dialog
        // therefore appears at most three times.
        int localShowCount = showCount + 1;
        if (localShowCount > 3) {
            PrefsStore.putBoolean("s_r_nv", Boolean.TRUE);
            return null;
        }
        // The count and timestamp are saved before the dialog is shown, so the attempt counts even
        // if the user ignores the dialog.
        PrefsStore.putInt("s_r_ct", localShowCount);
        PrefsStore.putLong("s_r_lt", System.currentTimeMillis());
        // The first listener and the confirm listener both set the never flag. The second listener
        // only dismisses, so the dialog may return after the next 24-hour gap until the count runs
        // out.
        Dialog dialog = new FeedbackDialog.Builder(context).setColor(ColorUtil.getColor(R.color.color_yellow_d3)).setFirstListener(feedbackDialog -> onRatingLater(context, feedbackDialog)).setConfirmListener((feedbackDialog, content) -> onRatingFeedback(context, feedbackDialog, content)).setSecondListener(Dialog::dismiss).build();
        dialog.show();
        return dialog;
    }
    public static final void onRatingLater(Context context, FeedbackDialog dialog) {
        // Sets the never flag before opening the rating flow, so the dialog is not offered again
        // whatever the user does there.
        PrefsStore.putBoolean("s_r_nv", Boolean.TRUE);
        ShareHelper.rateApp(context);
        dialog.dismiss();
    }

    public static final void onRatingFeedback(Context context, FeedbackDialog dialog, String content) {
        PrefsStore.putBoolean("s_r_nv", Boolean.TRUE);
        // Passes the user's typed text and true to the feedback email. The never flag is set
        // first, as in onRatingLater.
        ShareHelper.sendFeedbackEmail(context, content, true);
        dialog.dismiss();
    }

    public static final void startCaptureAction(Context context, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Logger.log(tag, "start capture action by " + tag);
        AnalyticsUtils.logEvent(tag, "startCaptureAction");

        kotlin.jvm.functions.Function1 configurer = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object intent) {
                Intrinsics.checkNotNullParameter(intent, "$this$launchService");
                // Same path as stopRecordAction, differing only in the "act_capture" action.
                RecordService.Companion.addActionExtras((Intent) intent, "act_capture", "float");
                return Unit.INSTANCE;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.invoke(intent);
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    public static final void startRecordAction(Context context, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Logger.log(tag, "start record action by " + tag);
        AnalyticsUtils.logEvent(tag, "startRecordAction");

        kotlin.jvm.functions.Function1 configurer = new kotlin.jvm.functions.Function1() {
            @Override
            public Object invoke(Object intent) {
                Intrinsics.checkNotNullParameter(intent, "$this$launchService");
                // Same path as stopRecordAction, differing only in the "act_recordStart" action.
                RecordService.Companion.addActionExtras((Intent) intent, "act_recordStart", "float");
                return Unit.INSTANCE;
            }
        };
        Intent intent = new Intent(context, RecordService.class);
        configurer.invoke(intent);
        ActivityUtil.startScreenshotService(context, false, intent);
    }

    public static final void startRecordService(final Context context, String tag) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(tag, "tag");
        Logger.log(tag, "start record service by " + tag);
        AnalyticsUtils.logEvent(tag, "StartRecordService");
        // On SDK 34 and above, without capture permission, the service starts only from the
        // permission callback. A denial just logs, and nothing is started.
        if (FeatureFlags.isSdkAtLeast(34) && !ScreenCapture.INSTANCE.isPermissionGranted()) {
            PermissionRequester permissionRequester = ServiceLocator.get(PermissionRequester.class);
            Bundle emptyBundle = Bundle.EMPTY;
            Intrinsics.checkNotNullExpressionValue(emptyBundle, "EMPTY");
            permissionRequester.requestPermission(context, "android.permission.MEDIA_PROJECT", emptyBundle, new PermissionCallback() {
                @Override
                public void onPermissionDenied(String message) {
                    Intrinsics.checkNotNullParameter(message, "message");
                    Logger.log("ActivityUtil", "startScreenshotService34, check mp permission failed: %s", message);
                }

                @Override
                public void onPermissionGranted(Intent intent, boolean resultOk) {
                    Logger.log("ActivityUtil", "startScreenshotService34, check mp permission grant = %s", intent != null);
                    // A grant callback with a null intent starts nothing. Only a non-null result
                    // leads to a service start.
                    if (intent != null) {
                        // The permission result is saved into ScreenCapture before the service
                        // start request is made.
                        ScreenCapture.INSTANCE.saveIntent(intent);
                        // This configurer adds no extras, so the service is started without an
                        // action, unlike the four action methods.
                        kotlin.jvm.functions.Function1 configurer = new kotlin.jvm.functions.Function1() {
                            @Override
                            public Object invoke(Object target) {
                                Intrinsics.checkNotNullParameter(target, "$this$null");
                                return Unit.INSTANCE;
                            }
                        };
                        Intent serviceIntent = new Intent(context, RecordService.class);
                        configurer.invoke(serviceIntent);
                        ActivityUtil.startScreenshotService(context, false, serviceIntent);
                    }
                }
            });
        } else {
            // Same no-extra start as the granted path, used when the permission is already held or
            // the SDK is below 34.
            kotlin.jvm.functions.Function1 configurer = new kotlin.jvm.functions.Function1() {
                @Override
                public Object invoke(Object intent) {
                    Intrinsics.checkNotNullParameter(intent, "$this$null");
                    return Unit.INSTANCE;
                }
            };
            Intent intent = new Intent(context, RecordService.class);
            configurer.invoke(intent);
            ActivityUtil.startScreenshotService(context, false, intent);
        }
    }
}
