/*
 * Shared activity behaviour that each host activity runs through this delegate. A static list of
 * weak references, shared by every delegate, records non-translucent activities as they are
 * created. A host that asks to finish others ends each live one before adding itself, and onResume
 * prunes cleared entries. onPreCreate applies the locale, immersive mode, a config fetch and an
 * API 26 orientation workaround, while onStart reapplies the host's orientation lock.
 */
package app.delegate;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;

import config.AppConfig;
import app.util.ActivityUtil;
import app.util.ConfigUtil;
import app.util.FeatureFlags;
import app.util.LocaleUtil;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import ui.annotation.ServiceLocator;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ActivityDelegate implements ActivityLifecycle {

    public static final Companion companion = new Companion();

    /**
     * Weak references let finished activities be collected; entries are removed only in onResume,
     * so cleared ones may stay in the list until then.
     */
    @Deprecated
    public static final ArrayList<WeakReference<FragmentActivity>> liveActivities = new ArrayList<>();

    public final HostActivity activity;

    public ActivityDelegate(HostActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle args) {
        // Runs before this activity is added below, so a new activity never finishes itself.
        if (activity.shouldFinishOthers()) {
            for (WeakReference<FragmentActivity> it : liveActivities) {
                Activity liveActivity = it.get();
                if (liveActivity != null) {
                    liveActivity.finish();
                }
            }
        }
        // Translucent activities are never recorded, so no later shouldFinishOthers call finishes
        // them.
        if (!activity.isTranslucent()) {
            liveActivities.add(new WeakReference<>(activity));
        }
    }

    @Override
    public void onStart() {
        HostActivity hostActivity = activity;
        // Reapplied on every start so the lock follows the host's current setting.
        ActivityUtil.toggleOrientationLock(hostActivity, hostActivity.isOrientationLocked());
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {
        // Matches cleared references.
        final class AliveActivityFilter extends Lambda<Boolean> implements Function1<WeakReference<FragmentActivity>, Boolean> {
            AliveActivityFilter() {
                super(1);
            }

            @Override
            public final Boolean invoke(WeakReference<FragmentActivity> it) {
                Intrinsics.checkNotNullParameter(it, "it");
                FragmentActivity liveActivity = it.get();
                // This activity's own entry stays, so a resumed activity is still
                // finished by another's shouldFinishOthers.
                return liveActivity == null;
            }
        }
        CollectionsKt.removeAll(liveActivities, new AliveActivityFilter());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPreCreate(Bundle args) {
        if (activity.shouldApplyLocale()) {
            LocaleUtil.applyLanguage(activity, ServiceLocator.getService(AppConfig.class).getLanguage());
        }

        // Immersive mode is applied only for translucent hosts on API 21 or newer.
        if (FeatureFlags.isApiAtLeast(Build.VERSION_CODES.LOLLIPOP) && activity.isTranslucent()) {
            ActivityUtil.makeImmersive(activity);
        }
        // Starts a config fetch on every pre-create, whatever the host's flags.
        ConfigUtil.fetchConfig(false, true, null);
        // On API 26, translucent or floating activities get an unspecified orientation.
        if (Build.VERSION.SDK_INT == 26 && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            // Landscape requests skip this check and keep their orientation.
            if (ActivityUtil.isTranslucentOrFloating(activity)) {
                ActivityUtil.setActivityInfoOrientation(activity, ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            }
        }
    }

    public final HostActivity getActivity() {
        return activity;
    }

    public static final class Companion {
        public Companion() {

        }


    }
}
