/*
 * Builds the record service's foreground notification and reposts it whenever the record state
 * changes. getStickNotification has to run first, because it stores the context that build,
 * addAction and update all read, and on API 26 and up it creates the channel the builder posts to.
 * Each state callback rebuilds the whole notification for a state number and posts it under one
 * fixed id. The action buttons therefore change in place instead of stacking up as new
 * notifications.
 */
package extensions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.bravolia.module.recorder.RecordService;
import com.melmevan.screenrecorder.R;

import app.util.ActivityUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import screenrecord.NotificationProvider;
import screenrecord.RecordListener;

/**
 * The sticky notification the record service runs under: the app's name, the camera icon, a tap
 * opens the app, and the commands the service takes from "notify" for the record state, which the
 * listener methods follow: record, screenshot and exit when idle; pause or resume, stop and
 * screenshot while recording.
 */
public final class NotificationExtension implements NotificationProvider, RecordListener {
    /**
     * Id of the channel created in getStickNotification; every builder in build posts to it.
     */
    private static final String CHANNEL_ID = "record";
    /** The record service's foreground notification. */
    private static final int NOTIFICATION_ID = 9083150;
    /**
     * Null until getStickNotification runs; build, addAction and update dereference it without a
     * check.
     */
    private Context context;

    @Override
    public Notification getStickNotification(Context context) {
        this.context = context;
        // Channels exist only from API 26; creating one again with the same id does not add a
        // second channel, so each call can do it.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The first notification shows the idle actions (state 0).
        return build(0);
    }

    /** state: 0 idle, 1 recording, 2 paused. */
    private Notification build(int state) {
        // A tap opens the app's launcher activity.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_UPDATE_CURRENT makes each rebuild refresh a matching existing PendingIntent rather
        // than keep its old extras; the flags also pass through ActivityUtil.withTranslucentFlag.
        PendingIntent open = PendingIntent.getActivity(context, 0, launch, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        // setOngoing keeps the user from swiping the notification away while the service runs.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_videocam)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(open)
                .setOngoing(true);
        if (state == 0) {
            addAction(builder, R.drawable.ic_videocam, R.string.notify_record, "act_recordStart");
        } else {
            // One toggle button whose icon and label follow the state, pause at 1 and resume at 2.
            // Both send act_recordToggle, so the service, not this button, decides which applies.
            addAction(builder, state == 1 ? R.drawable.ic_float_pause : R.drawable.ic_float_resume, state == 1 ? R.string.notify_pause : R.string.notify_resume, "act_recordToggle");
            addAction(builder, R.drawable.ic_stop, R.string.notify_stop, "act_recordStop");
        }
        // Screenshot is offered in every state. State 1, for example, gives pause, stop and
        // capture, and state 0 gives record, capture and close.
        addAction(builder, R.drawable.ic_float_shot, R.string.notify_capture, "act_capture");
        if (state == 0) {
            addAction(builder, R.drawable.ic_close, R.string.close, "act_exit");
        }
        return builder.build();
    }

    /**
     * Each button starts RecordService with its action string and the source "notify", wrapped in
     * a service PendingIntent.
     */
    private void addAction(NotificationCompat.Builder builder, int icon, int title, String action) {
        Intent command = RecordService.Companion.createIntent(context, action, "notify");
        builder.addAction(icon, context.getString(title), PendingIntent.getService(context, 0, command, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_UPDATE_CURRENT)));
    }

    /**
     * Posting under the same NOTIFICATION_ID replaces the shown notification instead of adding
     * another one.
     */
    private void update(int state) {
        context.getSystemService(NotificationManager.class).notify(NOTIFICATION_ID, build(state));
    }

    /**
     * Errors, info, interrupts and prepare leave the notification as it is.
     */
    @Override
    public void onRecordError(int code, Throwable error) {
    }

    @Override
    public void onRecordFinish(Uri uri, String extra) {
        // A finished recording returns the buttons to the idle set.
        update(0);
    }

    @Override
    public void onRecordInfo(int code, String extra) {
    }

    @Override
    public void onRecordInterrupt(int code, Function0<Unit> action) {
    }

    @Override
    public void onRecordPause() {
        // Paused: the toggle shows resume.
        update(2);
    }

    @Override
    public void onRecordPrepare() {
    }

    @Override
    public void onRecordStart() {
        // Recording: the toggle shows pause, and stop replaces close.
        update(1);
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
