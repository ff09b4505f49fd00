/*
 * Reads session settings from the app's manifest meta-data Bundle, loaded once in the constructor.
 * Each getter returns null when its key is absent, so callers can tell an unset value from false
 * or zero. refresh does nothing and returns Unit.
 */
package sessions;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Retrieves Session config values from the applications manifest
 */
public final class ManifestSessionConfigs implements SessionConfigSource {

    public static final Companion companion = new Companion(null);
    private final Bundle metadata;

    public ManifestSessionConfigs(Context context) {

        Intrinsics.checkNotNullParameter(context, "context");

        try {
            PackageManager getInfo = context.getPackageManager();
            ApplicationInfo appInfo = getInfo.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // With no meta-data the Bundle.EMPTY fallback keeps every getter free of null checks.
            metadata = appInfo.metaData != null ? appInfo.metaData : Bundle.EMPTY;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked; sneakyThrow rethrows it unchanged without
            // wrapping, so the constructor need not declare it, and the outer throw is never
            // reached.
            throw sneakyThrow(e);
        }
    }

    @Override
    public Boolean getSessionEnabled() {
        // getBoolean alone returns false for a missing key, so containsKey keeps absent apart from
        // false.
        return metadata.containsKey("firebase_sessions_enabled")
                ? Boolean.valueOf(metadata.getBoolean("firebase_sessions_enabled"))
                : null;
    }

    @Override
    public kotlin.time.Duration getSessionRestartTimeout() {
        if (metadata.containsKey("firebase_sessions_sessions_restart_timeout")) {
            // The value is whole seconds, so 1800 gives a 30-minute duration.
            return kotlin.time.Duration.j(kotlin.time.DurationKt.toDuration(metadata.getInt("firebase_sessions_sessions_restart_timeout"), kotlin.time.DurationUnit.SECONDS));
        } else {
            return null;
        }
    }

    @Override
    public final Object refresh(Continuation<? super Unit> continuation) {
        return SessionConfigSource.Defaults.refresh(this, continuation);
    }

    @Override
    public final Double getSamplingRate() {
        // As with the boolean, containsKey keeps a missing rate apart from 0.0.
        return metadata.containsKey("firebase_sessions_sampling_rate") ? metadata.getDouble("firebase_sessions_sampling_rate") : null;
    }

    /**
     * Rethrows a checked exception without declaring it.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
