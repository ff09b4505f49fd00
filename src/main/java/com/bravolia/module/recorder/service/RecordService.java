/*
 * Runs the recording session as a foreground service that is also its own LifecycleOwner and
 * ViewModelStoreOwner. onCreate shows the sticky notification, creates a RecordViewModel scoped to
 * this service and builds a RecordSessionImpl that can stop the service through a function
 * reference. Each onStartCommand starts the session once, then maps the intent action to a record,
 * stop-record, toggle, delayed capture or end-session call. onDestroy ends any remaining session,
 * clears the view models and moves the lifecycle to DESTROYED; recordSession is null after an end
 * action or destroy, and every action checks for that.
 */
package com.bravolia.module.recorder.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import com.bravolia.module.recorder.RecordSessionImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import lib.common.core.kernel.service.ServiceHub;
import lib.common.core.kernel.util.Logger;
import lib.common.core.recorder.session.NotificationProvider;
import lib.common.core.recorder.session.RecordSession;
import lib.common.core.recorder.viewmodel.RecordViewModel;

import n.b0.u_2;

import org.jetbrains.annotations.NotNull;

/**
 * 录制前台 service
 */
public final class RecordService extends Service implements LifecycleOwner, ViewModelStoreOwner {
  /**
   * Drives observers of this service: ON_CREATE in onCreate, ON_RESUME on each start command,
   * ON_DESTROY in onDestroy.
   */
  public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
  /**
   * Holds view models created through ViewModelProvider(this); cleared in onDestroy.
   */
  public final ViewModelStore viewModelStore = new ViewModelStore();
  /**
   * 此 service 持有 RecordSession
   */
  public RecordSession recordSession;

  /**
   * Keeps startSession to one call however many start commands arrive; reset in onDestroy.
   */
  public boolean sessionStarted;

  @Override
  public void onCreate() {
    super.onCreate();
    ServiceHub.Registry registry = ServiceHub.instance;
    ServiceHub serviceHub = registry
            .resolve(NotificationProvider.class);
    serviceHub.attach(this);
    serviceHub.register(this);
    // startForeground runs in onCreate, before any start command is handled, using the provider's
    // sticky notification under a fixed id.
    startForeground(9083150,
            ((NotificationProvider) serviceHub.get()).getStickNotification(this));
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    // Wraps stopForegroundAndSelf as a Function0 so the session can stop this service; receiver is
    // the RecordService passed to the constructor.
    final class StopServiceReference extends FunctionReferenceImpl implements Function0<Unit> {
      @Override
      public Object invoke() {
        stopForegroundAndSelf((RecordService) this.receiver);
        return Unit.INSTANCE;
      }

      StopServiceReference(RecordService recordService) {
        super(0, recordService, RecordService.class, "stopService", "stopService()V", 0);
      }
    }
    Function0<Unit> stopReference = new StopServiceReference(this);
    // Scoped to this service's store, so the view model lives until onDestroy clears it.
    ViewModel viewModel = new ViewModelProvider(this).get(RecordViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…ordViewModel::class.java)");
    RecordViewModel recordViewModel = (RecordViewModel) viewModel;
    recordSession = new RecordSessionImpl(this,
            stopReference,
            recordViewModel,
            this);
    u_2.s0("RecordService", "Service_Create");
    Logger.debug("RecordService", "service create");
  }

  /**
   * Removes the notification and then stops the service, which leads to onDestroy.
   */
  public static final void stopForegroundAndSelf(RecordService recordService) {
    recordService.stopForeground(true);
    recordService.stopSelf();
  }

  /**
   * Builds the explicit intent that onStartCommand dispatches on; act should be one of the action
   * strings handled there.
   */
  public static final Intent createIntent(Context context, String act) {
    Intrinsics.checkNotNullParameter(context, "context");
    Intrinsics.checkNotNullParameter(act, "act");
    Intent intent = new Intent(context, RecordService.class);
    intent.setAction(act);
    return intent;
  }

  @Override
  public int onStartCommand(Intent intent, int i, int i2) {
    CharSequence action;
    String charSequence;

    // Sent on every command; once the registry is RESUMED, repeats leave the state unchanged.
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    // Any first command, even one with a null intent or no action, starts the session.
    if (!this.sessionStarted) {
      this.sessionStarted = true;
      Logger.debug("RecordService", "session action: start");
      RecordSession recordSession = this.recordSession;
      if (recordSession != null) {
        recordSession.startSession();
      }
    }

    if (intent != null) {
      action = intent.getAction();
    } else {
      action = null;
    }
    if (action == null || action.length() == 0) {
      // 1 is START_STICKY: the system may recreate the service and deliver a null intent, which
      // only reaches the start-once step above.
      return 1;
    }

    if (intent != null) {
      charSequence = intent.getAction();
    } else {
      charSequence = null;
    }
    if (charSequence != null) {
      switch (charSequence) {
        case "act_rd":
          {
            Logger.debug("RecordService", "session action: record");
            Logger.updateNotification(this);
            RecordSession recordSession2 = this.recordSession;
            if (recordSession2 != null) {
              recordSession2.startRecord();
            }
          }
          break;
        case "act_st":
          {
            Logger.debug("RecordService", "session action: end");
            RecordSession recordSession3 = this.recordSession;
            if (recordSession3 != null) {
              recordSession3.endSession(true);
            }
            // Clearing the field before stopping means onDestroy finds no session and does not end
            // it a second time.
            this.recordSession = null;
            stopForeground(true);
            stopSelf();
          }
          break;
        case "act_rd_sp":
          {
            Logger.debug("RecordService", "session action: record stop");
            Logger.updateNotification(this);
            RecordSession recordSession4 = this.recordSession;
            if (recordSession4 != null) {
              recordSession4.stopRecordFrom("Notification");
            }
          }
          break;
        case "act_rd_rm":
          {
            Logger.debug("RecordService", "session action: record toggle");
            RecordSession recordSession5 = this.recordSession;
            if (recordSession5 != null) {
              recordSession5.toggleRecord();
            }
            Logger.updateNotification(this);
          }
          break;
        case "act_cr":
          {
            Logger.debug("RecordService", "session action: capture with delay");
            Logger.updateNotification(this);
            RecordSession recordSession6 = this.recordSession;
            if (recordSession6 != null) {
              // 500 is the delay passed for the capture.
              recordSession6.startCapture(500);
            }
          }
          break;
        default:
          break;
      }
      return 1;
    }
    return 1;
  }

  @Override
  public IBinder onBind(Intent intent) {
    Intrinsics.checkNotNullParameter(intent, "intent");
    // Returning null refuses binding; callers start the service with createIntent instead.
    return null;
  }

  @Override
  public void onDestroy() {
    RecordSession rs = this.recordSession;
    // Checked before the session is ended, so it reflects whether a recording was still running
    // when the service stopped.
    if (rs != null && rs.isRecording()) {
      Logger.warn("RecordService", null, "service stop but recording");
      u_2.s0("RecordService", "Service_Stop_During_Recording");
    } else {
      u_2.s0("RecordService", "Service_Stop");
    }
    this.sessionStarted = false;
    RecordSession recordSession = this.recordSession;
    if (recordSession != null) {
      // Ends with false, unlike the act_st path, which passes true.
      recordSession.endSession(false);
    }
    this.recordSession = null;
    // Clears the service-scoped RecordViewModel before observers receive ON_DESTROY.
    this.viewModelStore.clear();
    this.lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    super.onDestroy();
  }

  @NotNull
  @Override
  public ViewModelStore getViewModelStore() {
    return this.viewModelStore;
  }

  @NotNull
  @Override
  public Lifecycle getLifecycle() {
    return this.lifecycleRegistry;
  }

}
