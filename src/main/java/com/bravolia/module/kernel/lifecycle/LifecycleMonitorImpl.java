/*
 * Tracks app-wide activity and process state and forwards it to listeners looked up in ServiceHub.
 * initMonitor must be called once with the Application; it registers this one instance as a
 * process-lifecycle observer, an activity-lifecycle callback and a component callback. Activity
 * callbacks keep a created-minus-destroyed count and a weak reference to the most recently started
 * activity, which getForegroundTopActivity and the foreground and background hooks read. Process
 * ON_START and ON_STOP become onEnterForeground and onEnterBackground calls on the resolved
 * AppStateListener, and memory callbacks go to the resolved MemoryListener.
 */
package com.bravolia.module.kernel.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import lib.common.core.kernel.lifecycle.AppMonitor;
import lib.common.core.kernel.lifecycle.AppStateListener;
import lib.common.core.kernel.lifecycle.MemoryListener;
import lib.common.core.kernel.service.ServiceHub;
import lib.common.core.kernel.util.Logger;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class LifecycleMonitorImpl implements AppMonitor, LifecycleObserver,
        Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

  /**
   * Incremented in onActivityCreated and decremented in onActivityDestroyed; for example, two
   * activities created and one destroyed leaves 1.
   */
  public int activityCount;
  /**
   * Weak so the tracked activity can still be garbage-collected. It is replaced on each
   * onActivityStarted and cleared only when that same activity is destroyed, so it can point to an
   * activity that has stopped but is still alive.
   */
  public WeakReference<Activity> foregroundActivityRef;

  public int getActivityCount() {
    return activityCount;
  }

  @Override
  public Activity getForegroundTopActivity() {
    Activity activity = null;
    WeakReference foregroundActivityRef = this.foregroundActivityRef;
    if (foregroundActivityRef != null) {
      // Stays null if no activity has started yet, the tracked one was destroyed, or its referent
      // was already collected.
      activity = (Activity) foregroundActivityRef.get();
    }
    if (activity != null) {
      Logger.info("getForegroundTopActivity: %s", activity);
    }
    return activity;
  }

  @Override
  public void initMonitor(@NotNull Application application) {
    Intrinsics.checkNotNullParameter(application, "application");
    // The process lifecycle reports ON_START and ON_STOP for the app as a whole rather than per
    // activity, which drives onForeground and onBackground below.
    ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    application.registerActivityLifecycleCallbacks(this);
    application.registerComponentCallbacks(this);
  }

  @Override
  public boolean isBackground() {
    Lifecycle lifecycle = ProcessLifecycleOwner.get().getLifecycle();
    Intrinsics.checkNotNullExpressionValue(lifecycle, "ProcessLifecycleOwner.get().lifecycle");
    // Background means the process state is below STARTED (CREATED, INITIALIZED or DESTROYED);
    // STARTED and RESUMED count as foreground.
    return !(lifecycle.getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0);
  }

  @Override
  public void onActivityCreated(@NotNull Activity activity, @Nullable Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    activityCount++;
    Logger.info("onActivityCreated: %s, activityCount: %s", activity, activityCount);
  }

  @Override
  public void onActivityDestroyed(@NotNull Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Activity activity2 = null;
    WeakReference foregroundActivityRef = this.foregroundActivityRef;
    if (foregroundActivityRef != null) {
      activity2 = (Activity) foregroundActivityRef.get();
    }
    // Clears the reference only when the destroyed activity is the tracked one, so destroying an
    // older activity in the back stack leaves it intact; areEqual also copes with activity2 being
    // null.
    if (Intrinsics.areEqual(activity, activity2)) {
      this.foregroundActivityRef = null;
    }
    // Pre-decrement, so the logged count is the value after this destroy.
    Logger.info("onActivityDestroyed: %s, activityCount: %s", activity, Integer.valueOf(--activityCount));
  }

  @Override
  public void onActivityPaused(@NotNull Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @Override
  public void onActivityResumed(@NotNull Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Logger.info("onActivityResumed: %s", activity);
  }

  @Override
  public void onActivitySaveInstanceState(@NotNull Activity activity, @NotNull Bundle outState) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    Intrinsics.checkNotNullParameter(outState, "outState");
  }

  @Override
  public void onActivityStarted(@NotNull Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
    // Each start replaces the reference, so the latest started activity wins even if an earlier
    // one has not stopped yet.
    this.foregroundActivityRef = new WeakReference(activity);
    /**
     * 通知 Activity 在前台
     */
    ServiceHub.Registry registry = ServiceHub.instance;
    // The listener is resolved on each call rather than cached, so whichever implementation is
    // registered at that moment receives the change.
    AppStateListener appStateListener = (AppStateListener) registry
            .resolve(AppStateListener.class).get();
    appStateListener.onForegroundActivityChange(activity);

    Logger.info("onActivityStarted: %s", activity);
  }

  @Override
  public void onActivityStopped(@NotNull Activity activity) {
    Intrinsics.checkNotNullParameter(activity, "activity");
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
  public final void onBackground() {
    Activity activity;
    Object[] objArr = new Object[1];
    WeakReference foregroundActivityRef = this.foregroundActivityRef;
    if (foregroundActivityRef != null) {
      activity = (Activity) foregroundActivityRef.get();
    } else {
      activity = null;
    }
    objArr[0] = activity;
    // The logged activity can be null when nothing has started or the tracked activity was
    // destroyed.
    Logger.debug("Lifecycle", "app onBackground: %s", objArr);

    /**
     * 通知 APP 进入后台
     */
    ServiceHub.Registry registry = ServiceHub.instance;
    AppStateListener appStateListener = (AppStateListener) registry
            .resolve(AppStateListener.class).get();
    appStateListener.onEnterBackground();

  }

  @OnLifecycleEvent(Lifecycle.Event.ON_START)
  public final void onForeground() {
    Activity activity;
    Object[] objArr = new Object[1];
    WeakReference foregroundActivityRef = this.foregroundActivityRef;
    if (foregroundActivityRef != null) {
      activity = (Activity) foregroundActivityRef.get();
    } else {
      activity = null;
    }
    objArr[0] = activity;
    Logger.debug("Lifecycle", "app onForeground: %s", objArr);

    /**
     * 通知 app 进入前台
     */
    ServiceHub.Registry registry = ServiceHub.instance;
    AppStateListener appStateListener = (AppStateListener) registry
            .resolve(AppStateListener.class).get();
    appStateListener.onEnterForeground();

  }

  @Override
  public void onConfigurationChanged(@NotNull Configuration newConfig) {
    Intrinsics.checkNotNullParameter(newConfig, "newConfig");
  }

  @Override
  public void onLowMemory() {
    // Resolves the MemoryListener on every callback and forwards the signal unchanged.
    ServiceHub.Registry registry = ServiceHub.instance;
    ((MemoryListener) registry.resolve(MemoryListener.class).get()).onLowMemory();
  }

  @Override
  public void onTrimMemory(int level) {
    // level is passed through as the ComponentCallbacks2 trim constant without filtering.
    ServiceHub.Registry registry = ServiceHub.instance;
    ((MemoryListener)(registry.resolve(MemoryListener.class).get())).onTrimMemory(level);
  }
}
