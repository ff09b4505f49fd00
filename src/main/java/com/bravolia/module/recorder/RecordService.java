/*
 * Foreground service that owns one recording session and routes command intents to it. onCreate
 * creates the session, publishes it through setSession so RecorderHolder holds the same instance,
 * and enters the foreground with a lazily built notification. Each onStartCommand moves the
 * lifecycle to RESUMED and passes the intent's action and "ky_from" extra to handleAction.
 * handleAction starts recording on the first command, then maps the action to one session call.
 * onDestroy deactivates the session, clears it in both places and tears down the ViewModel store
 * and lifecycle; the Companion builds the intents this service reads.
 */
package com.bravolia.module.recorder;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bravolia.module.recorder.session.RecordMediaSession;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import app.service.ServiceLocator;

import recording.Recorder;
import recorder.RecorderHolder;

import screenrecord.NotificationProvider;

import app.util.AnalyticsUtils;
import app.util.AudioPermission;
import app.util.FeatureFlags;
import app.util.Logger;

public final class RecordService extends Service implements LifecycleOwner, ViewModelStoreOwner {


    /**
     * Gives the service its own lifecycle, which the session receives as its LifecycleOwner; it is
     * driven by hand from onCreate, onStartCommand and onDestroy.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    public final ViewModelStore store = new ViewModelStore();
    @Override
    public ViewModelStore getViewModelStore() {
        return store;
    }

    @Override
    public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    public static final Companion Companion = new Companion();

    /**
     * Latches on the first handled command so startRecording runs once per service instance;
     * onDestroy resets it.
     */
    public boolean started;

    /**
     * Assign only through setSession so RecorderHolder stays in step with this field.
     */
    public Recorder session;

    public RecordService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    // Sticky foreground notification, built on first use
    public final Lazy notificationLazy = LazyKt.lazy(() -> {
        // Resolves the provider through ServiceLocator with this service as context and owner,
        // then asks it for the sticky notification.
        Notification it = ((NotificationProvider) ServiceLocator.instance.of(NotificationProvider.class).withContext(RecordService.this).withOwner(RecordService.this).build()).getStickNotification(RecordService.this);
        // On API 33 and later the notification is also flagged as ongoing.
        if (FeatureFlags.isApiAtLeast(33)) {
            it.flags |= Notification.FLAG_ONGOING_EVENT;
        }
        return it;
    });

    public final Notification getNotification() {
        return (Notification) this.notificationLazy.getValue();
    }

    public final void handleAction(String action, String from) {
        // This check comes before the null-action return, so even a first command with no action
        // starts recording.
        if (!started) {
            started = true;
            Logger.info("RecordService", "session action: start");
            Recorder recorder = session;
            if (recorder != null) {
                recorder.startRecording();
            }
        }
        Logger.info("RecordService", "session action: " + action + ", from: " + from);
        if (action == null) {
            return;
        }
        switch (action) {
            case "act_recordStart": {
                // Only commands whose source is "notify" trigger the audio permission check.
                if ("notify".equals(from)) {
                    AudioPermission.checkPermission(this);
                }
                Recorder it = this.session;
                if (it != null) {
                    it.flush();
                }
                break;
            }
            case "act_exit": {
                Recorder it = this.session;
                if (it != null) {
                    it.setActive(true);
                }
                // Clears the session here and in RecorderHolder before stopping, so later commands
                // find no session to act on.
                this.setSession(null);
                this.stopService();
                break;
            }
            case "act_recordToggle": {
                if ("notify".equals(from)) {
                    AudioPermission.checkPermission(this);
                }
                Recorder it = this.session;
                if (it != null) {
                    it.release();
                }
                break;
            }
            case "act_capture": {
                // Notification commands pass 500 to setOrientation; all other sources pass 0.
                if ("notify".equals(from)) {
                    AudioPermission.checkPermission(this);
                    Recorder it = this.session;
                    if (it != null) {
                        it.setOrientation(500);
                    }
                } else {
                    Recorder it = this.session;
                    if (it != null) {
                        it.setOrientation(0);
                    }
                }
                break;
            }
            case "act_recordStop": {
                if ("notify".equals(from)) {
                    AudioPermission.checkPermission(this);
                }
                Recorder it = this.session;
                if (it != null) {
                    String source = from;
                    // A null source is sent as "float"; for example, an intent built with from =
                    // null leads to setFilePath("float").
                    if (from == null) {
                        source = "float";
                    }
                    it.setFilePath(source);
                }
                break;
            }
            default:
                break;
        }
    }

    public final void setSession(Recorder recorder) {
        this.session = recorder;
        RecorderHolder.INSTANCE.setRecorder(recorder);
    }

    public final void stopService() {
        // Leaves the foreground and removes the notification before stopSelf asks the system to
        // end the service.
        this.stopForeground(true);
        this.stopSelf();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // The session gets a callback that stops this service when the session ends.
        setSession(new RecordMediaSession(this, () -> {
            stopService();
            return Unit.INSTANCE;
        }, this));
        // The first call to getNotification builds the notification here; startForeground is
        // called only from onCreate.
        startForeground(9083150, this.getNotification());
        Logger.info("RecordService", "service create");
    }

    @Override
    public void onDestroy() {
        if (FeatureFlags.isApiAtLeast(24)) {
            // On API 24 and later the int overload is used, where 1 removes the notification;
            // older versions use the boolean form.
            stopForeground(1);
        } else {
            stopForeground(true);
        }

        Recorder it = this.session;
        // A session still active at this point is logged as an error and sent as an analytics
        // event before it is torn down.
        if (it != null && it.isActive()) {
            Logger.error("RecordService", null, "service stop but recording");
            AnalyticsUtils.logEvent("RecordService", "Service_Stop_During_Recording");
        }

        Logger.info("RecordService", "service destroy");
        // Steps run in order: deactivate the recorder, clear the session, clear ViewModels, emit
        // ON_DESTROY, then call super.
        started = false;
        Recorder recorder = this.session;
        if (recorder != null) {
            recorder.setActive(false);
        }

        this.setSession(null);
        getViewModelStore().clear();
        getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // ON_RESUME is emitted on every start command, not only the first.
        getLifecycle().handleLifecycleEvent(Lifecycle.Event.ON_RESUME);

        // A null intent, which a sticky restart can deliver, gives a null action and a null
        // source.
        this.handleAction(intent != null ? intent.getAction() : null, intent != null ? intent.getStringExtra("ky_from") : null);
        // START_STICKY
        return 1;
    }

    public static final class Companion {
        public final Intent createIntent(Context context, String action, String from) {
            // The intent targets this service explicitly, and from is stored under "ky_from", the
            // key that onStartCommand reads back.
            return this.addActionExtras(new Intent(context, RecordService.class), action, from);
        }

        public final Intent addActionExtras(Intent intent, String action, String from) {
            intent.setAction(action);
            intent.putExtra("ky_from", from);
            return intent;
        }

        public Companion() {
        }

    }
}
