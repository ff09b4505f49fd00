/*
 * Tracks app and activity lifecycle once initMonitor registers this object with the process
 * lifecycle and with the Application's activity and component callbacks. Activity creation and
 * destruction adjust a counter, each started activity becomes the weakly held foreground activity,
 * and process start and stop are reported as entering the foreground or background. Foreground
 * changes and memory callbacks are forwarded to listeners looked up through ServiceLocator, while
 * isBackground reads the process lifecycle state directly.
 */
package app.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleInitializer;
import androidx.lifecycle.ProcessLifecycleOwner;

import app.service.ServiceLocator;
import app.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Objects;

public final class ForegroundMonitor implements AppMonitor, DefaultLifecycleObserver,
        Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {
    private static final String TAG = "Lifecycle";

    /**
     * Activities created minus activities destroyed since the callbacks were registered.
     */
    private int activityCount;

    /**
     * Held weakly so a remembered activity can still be collected; cleared when that activity is
     * destroyed.
     */
    private WeakReference<Activity> foregroundActivity;

    public int getActivityCount() {
        return this.activityCount;
    }

    public Activity getForegroundTopActivity() {
        Activity activity;
        WeakReference<Activity> weakReference = this.foregroundActivity;
        // Null when no activity has started yet or the referenced activity was collected.
        if (weakReference == null || (activity = weakReference.get()) == null) {
            activity = null;
        }
        if (activity != null) {
            Logger.log("getForegroundTopActivity: %s", activity);
        }
        return activity;
    }

    public void initMonitor(Application application) {
        // The initializer's create returns the process-wide LifecycleOwner, whose start and stop
        // events reach onStart and onStop below.
        new ProcessLifecycleInitializer().create(application).getLifecycle().addObserver(this);
        application.registerActivityLifecycleCallbacks(this);
        application.registerComponentCallbacks(this);
    }

    public boolean isBackground() {
        Lifecycle.State currentState = ProcessLifecycleOwner.get().getLifecycle().getCurrentState();
        Lifecycle.State startedState = Lifecycle.State.STARTED;
        // Foreground means the process lifecycle is at least STARTED, so STARTED or RESUMED give
        // false and CREATED or lower give true.
        return !currentState.isAtLeast(startedState);
    }

    public void onActivityCreated(Activity activity, Bundle bundle) {
        this.activityCount++;
        Logger.log("onActivityCreated: %s, activityCount: %s", activity, this.activityCount);
    }

    public void onActivityDestroyed(Activity activity) {
        WeakReference<Activity> weakReference;
        // Clears the reference only when the destroyed activity is the remembered one;
        // Objects.equals also copes with a null reference.
        if (Objects.equals(activity, (weakReference = this.foregroundActivity) != null ? weakReference.get() : null)) {
            this.foregroundActivity = null;
        }
        this.activityCount--;
        Logger.log("onActivityDestroyed: %s, activityCount: %s", activity, this.activityCount);
    }

    public void onActivityPaused(Activity activity) {
    }

    public void onActivityResumed(Activity activity) {
        Logger.log("onActivityResumed: %s", activity);
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    public void onActivityStarted(Activity activity) {
        // The most recently started activity replaces any earlier one before listeners hear of the
        // change.
        this.foregroundActivity = new WeakReference<>(activity);
        ServiceLocator.instance.of(AppStateListener.class).get().onForegroundActivityChange(activity);
        Logger.log("onActivityStarted: %s", activity);
    }

    public void onActivityStopped(Activity activity) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }

    public void onLowMemory() {
        ServiceLocator.instance.of(AppMemoryListener.class).get().onLowMemory();
    }

    /**
     * Process-level start, when the app as a whole comes to the foreground.
     */
    public void onStart(LifecycleOwner owner) {
        WeakReference<Activity> weakReference = this.foregroundActivity;
        Logger.logTagged(TAG, "app onForeground: %s", weakReference != null ? weakReference.get() : null);
        ServiceLocator.instance.of(AppStateListener.class).get().onEnterForeground();
    }

    public void onStop(LifecycleOwner owner) {
        WeakReference<Activity> weakReference = this.foregroundActivity;
        Logger.logTagged(TAG, "app onBackground: %s", weakReference != null ? weakReference.get() : null);
        ServiceLocator.instance.of(AppStateListener.class).get().onEnterBackground();
    }

    /**
     * The trim level is passed on unchanged.
     */
    public void onTrimMemory(int i) {
        ServiceLocator.instance.of(AppMemoryListener.class).get().onTrimMemory(i);
    }
}
