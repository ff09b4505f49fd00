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

import com.melmevan.screenrecorder.R;

import app.util.ActivityUtil;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import screenrecord.NotificationProvider;
import screenrecord.RecordListener;

/**
 * The sticky notification the record service runs under: the app's name, the camera icon, a tap
 * opens the app.
 */
public final class NotificationExtension implements NotificationProvider, RecordListener {
    private static final String CHANNEL_ID = "record";

    @Override
    public Notification getStickNotification(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        PendingIntent open = PendingIntent.getActivity(context, 0, launch, ActivityUtil.withTranslucentFlag(PendingIntent.FLAG_UPDATE_CURRENT));
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_videocam)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentIntent(open)
                .setOngoing(true)
                .build();
    }

    @Override
    public void onRecordError(int code, Throwable th) {
    }

    @Override
    public void onRecordFinish(Uri uri, String str) {
    }

    @Override
    public void onRecordInfo(int code, String str) {
    }

    @Override
    public void onRecordInterrupt(int code, Function0<Unit> action) {
    }

    @Override
    public void onRecordPause() {
    }

    @Override
    public void onRecordPrepare() {
    }

    @Override
    public void onRecordStart() {
    }

    @Override
    public void onInitialized() {
    }

    @Override
    public void onFinalized() {
    }
}
