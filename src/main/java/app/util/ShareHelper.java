/*
 * Helpers for sending feedback, opening store pages and sharing media through platform intents.
 * showFeedbackDialog builds a dialog whose show listener wires up its text input. On submit, the
 * text and the attach-logs choice are read, and sendFeedbackEmail runs on a background thread. It
 * assembles app and device details into a plain-text send intent. openStorePage tries a market URI
 * and falls back to a web URL. shareMedia and shareToPackage rebuild file URIs through
 * ShareProvider before sending image or video intents.
 */
package app.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.bravolia.module.kernel.provider.ShareProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import compat.ServiceUtil;
import app.dialog.AlertDialogBuilder;
import com.melmevan.screenrecorder.R;
import app.locale.MediaType;
import config.AppConfig;
import service.AppInfo;
import app.service.DiagnosticsCollector;
import ui.annotation.ServiceLocator;

/**
 * 一个常用操作的工具类
 */
public class ShareHelper {
    /**
     * 打开android进行邮件发送
     */
    @SuppressLint("RestrictedApi")
    public static void showFeedbackDialog(final Context context) {
        // A null context returns before any dialog is built.
        if (context == null) {
            return;
        }
        final AlertDialog dialog = new AlertDialogBuilder(context)
                .setView(R.layout.dialog_feedback)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.submit, (dialog1, which) -> onFeedbackConfirmed(context, dialog1, which))
                .create();
        // Input wiring waits for the show callback, by which point findViewById can find the
        // inflated feedback views.
        dialog.setOnShowListener(dialogInterface -> setupFeedbackInput(dialog, dialogInterface));
        dialog.show();
        // Submit starts disabled because the input is empty. This call must follow show(), since
        // the dialog's buttons are only created once it is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
    }

    public static void sendFeedback(Context context, String content, boolean attachFlied) {
        sendFeedbackEmail(context, content, attachFlied);
    }

    /**
     * The text and checkbox state are read here on the calling thread. Only the captured values
     * reach the worker task started through ThreadUtils, so no view is touched off this thread.
     */
    public static void onFeedbackConfirmed(final Context context, DialogInterface dialogInterface, int which) {
        AlertDialog dialog = (AlertDialog) dialogInterface;

        EditText editText = dialog.findViewById(R.id.feedback_content);
        CheckBox checkBox = dialog.findViewById(R.id.attach_logs);
        boolean checked = checkBox.isChecked();
        String txt = editText.getText().toString();
        ThreadUtils.execute(() -> sendFeedback(context, txt, checked));
    }

    public static void setupFeedbackInput(final AlertDialog dialog, DialogInterface dialogInterface) {
        final EditText editText = dialog.findViewById(R.id.feedback_content);
        // Each edit decides again whether submit is allowed, via EmptyTextWatcher.
        editText.addTextChangedListener(new EmptyTextWatcher(dialog));
        editText.setOnFocusChangeListener((view, hasFocus) -> onEditFocusChanged(dialog, view, hasFocus));
    }

    public static void onEditFocusChanged(AlertDialog dialog, View view, boolean hasFocus) {
        // Gaining focus asks the window to keep the soft keyboard visible; losing focus changes
        // nothing.
        if (hasFocus) {
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @SuppressWarnings("StringConcatenationInsideStringBufferAppend")
    public static void sendFeedbackEmail(Context context, String _message, boolean attachLogFiles) {
        if (context == null) {
            return;
        }
        // Screen size is read up front and written later as width x height.
        final int screenHeight = DensityUtil.getScreenHeight();
        final int screenWidth = DensityUtil.getScreenWidth();

        final Intent emailIntent = new Intent(Intent.ACTION_SEND);

        // Recipients come from the AppInfo service as an array, the form EXTRA_EMAIL takes.
        final String[] emailName = ServiceLocator.get(AppInfo.class).getDevEmail();

        emailIntent.putExtra(Intent.EXTRA_EMAIL, emailName);
        StringBuilder message = new StringBuilder();
        // The body opens with the feedback label and the version. For example, version name 2.1
        // and code 21 give "(V2.1_21)".
        message.append(ResourceUtil.getString4(R.string.feedback) + "(V" + AppProcess.getVersionName() + "_" + AppProcess.getVersionCode() + ")");
        message.append("\n");
        // A null message is skipped. Otherwise it is set off by one blank line before it and two
        // after.
        if (_message != null) {
            message.append("\n");
            message.append(_message);
            message.append("\n");
            message.append("\n");
            message.append("\n");
        }

        message.append("Phone Model" + ":" + Build.MANUFACTURER + "_" + Build.MODEL);
        message.append("\n");
        message.append("Phone ROM" + ":" + RomInfo.getRomName() + "_" + RomInfo.getRomVersion());
        message.append("\n");
        message.append("Save Path" + ":" + ServiceLocator.get(AppConfig.class).getSavePath(MediaType.MP4.getExtension()));
        message.append("\n");

        // Writes true or false depending on whether the write-storage permission is granted.
        message.append("Granted WritePermissions" + ":" + (ServiceUtil.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED));
        message.append("\n");
        message.append(("Android SDK" + ":" + Build.VERSION.RELEASE));
        message.append("\n");
        message.append("Resolution" + ":" + screenWidth + "x" + screenHeight);
        message.append("\n");
        // Both ABI fields are joined with a comma. An empty second ABI leaves a trailing comma,
        // such as "arm64-v8a,".
        message.append(("CPU" + ":" + TextUtils.join(",", Arrays.asList(Build.CPU_ABI, Build.CPU_ABI2))));
        message.append("\n");
        message.append("UUID" + ":" + ServiceLocator.get(AppConfig.class).getUserIdentity());
        // The MIUI version line is added only when the ROM reports itself as MIUI.
        if (RomInfo.isMiui()) {
            message.append("\n");
            message.append("MIUI" + ":" + RomInfo.getMiuiVersion());
        }

        final String freeSpace = StorageUtil.getFreeCapacity();


        // The message already holds the header line here, so it is never empty and the free
        // capacity line is always appended.
        if (!TextUtils.isEmpty(message)) {
            message.append("\n");
            message.append("Free Capacity: ");
            message.append(freeSpace);
        }

        message.append("\n");
        // Extra diagnostic text from DiagnosticsCollector ends the body.
        message.append(ServiceLocator.get(DiagnosticsCollector.class).collectInfo());
        emailIntent.putExtra(Intent.EXTRA_TEXT, message.toString());
        // The subject is the app name and the feedback label, joined by one space.
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, String.format("%s %s", AppProcess.getAppName(), ResourceUtil.getString4(R.string.feedback)));
        emailIntent.setType("text/plain");
        // A log file is attached only when requested and when the collector returns a URI;
        // otherwise the email has no stream.
        if (attachLogFiles) {
            Uri logFile = ServiceLocator.get(DiagnosticsCollector.class).collectLogs();
            if (logFile != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, logFile);
            }
        }


        // When that mail package is installed, the intent is pinned to it. Otherwise the system
        // resolves any handler for a text/plain send.
        if (AppProcess.isPackageInstalled("com.google.android.gm")) {
            emailIntent.setPackage("com.google.android.gm");
        }
        // NEW_TASK lets the intent start from a context that need not be an activity.
        emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // If no app handles the intent, ActivityNotFoundException is caught and the method returns
        // without telling the user.
        try {
            context.startActivity(emailIntent);
        } catch (ActivityNotFoundException ex) {

        }
    }

    public static void openStorePage(Context context, String packageName) {
        final Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // Only a context that is not an activity needs NEW_TASK; an activity launches the page
        // from its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {

            // The market scheme is tried first. If nothing handles it, the catch opens the same
            // package id as a web URL. An exception from that second start reaches the caller.
            intent.setData(Uri.parse("market://details?id=" + packageName));
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static void rateApp(Context context) {
        // Opens the store listing for this app's own package.
        openStorePage(context, AppProcess.getPackageName());
    }


    /**
     * Share Media
     * one or more images/videos
     *
     * @param mediaType type of media
     * @param uris      uris of media
     */
    public static void shareMedia(Context context, MediaType mediaType, Uri... uris) {
        // Null or empty input returns without showing anything.
        if (uris == null || uris.length == 0) {
            return;
        }
        try {
            final Intent intent = new Intent();
            // Only image or video types are accepted. Anything else throws, and the surrounding
            // catch turns that into the share-failed toast.
            if (MediaType.isImage(mediaType)) {
                intent.setType("image/*");

            } else if (MediaType.isVideo(mediaType)) {
                intent.setType("video/*");
            } else {
                throw new IllegalStateException("not support!");
            }
            // One URI is sent as a single stream with ACTION_SEND; two or more go as a list with
            // ACTION_SEND_MULTIPLE.
            if (uris.length == 1) {
                intent.setAction(Intent.ACTION_SEND);
                Uri uri = uris[0];
                // Only the path of the incoming URI is used. ShareProvider.getUriForFile rebuilds
                // it from a File of that path.
                intent.putExtra(Intent.EXTRA_STREAM, ShareProvider.getUriForFile(new File(uri.getPath())));
            } else {
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                List<Parcelable> list = new ArrayList<>();
                for (Uri uri : uris) {
                    Uri fileUri = ShareProvider.getUriForFile(new File(uri.getPath()));
                    list.add(fileUri);
                }
                // The cast holds because the list was created as an ArrayList.
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, (ArrayList<? extends Parcelable>) list);
            }
            Intent chooser = Intent.createChooser(intent, context.getString(R.string.share));
            // The chooser gets NEW_TASK so that it can start from a context that is not an
            // activity.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(chooser);
        } catch (Exception e) {
            // Any exception, including the unsupported-type one above or a provider failure, ends
            // in this short toast instead of reaching the caller.
            ToastUtils.showShort(R.string.share_failed);
        }

    }

    /**
     * Share image or video Media to specific app
     * single image/video only
     *
     * @param appName     Name of specific app, shown when it is not installed
     * @param packageName Package Name of specific app
     * @param uri         uri of media
     * @param mediaType   type of media
     */
    public static void shareToPackage(Context context, String appName, String packageName, Uri uri, MediaType mediaType) {
        // If the target package is missing, no intent is built and an error toast naming appName
        // is shown instead.
        if (AppProcess.isPackageInstalled(packageName)) {
            final Intent intent = new Intent(Intent.ACTION_SEND);
            if (MediaType.isImage(mediaType)) {
                intent.setType("image/*");
            } else if (MediaType.isVideo(mediaType)) {
                intent.setType("video/*");
            } else {
                // Unlike in shareMedia, nothing here catches this exception, so an unsupported
                // type reaches the caller.
                throw new IllegalStateException("not support mime type: " + mediaType);
            }
            // Pinning the package sends the media straight to that app with no chooser.
            intent.setPackage(packageName);
            intent.putExtra(Intent.EXTRA_STREAM, ShareProvider.getUriForFile(new File(uri.getPath())));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            try {
                // If no activity handles the intent, ActivityNotFoundException is caught and
                // ignored.
                context.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {

            }
        } else {
            ToastUtils.showError(ResourceUtil.getFormattedString(R.string.app_not_installed, appName));
        }
    }
}
