/*
 * Builds the lifecycle delegates a host asks for: an activity delegate that wraps the given
 * activity, and a permission-handling delegate that wraps the given fragment. Each call returns a
 * new instance.
 */
package app.core;

import app.delegate.ActivityLifecycle;
import app.delegate.HostActivity;
import app.delegate.DelegateHost;
import app.delegate.FragmentLifecycle;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityDelegateFactory implements DelegateHost {
    @Override
    public ActivityLifecycle createActivityDelegate(HostActivity activity) {
        // A null activity throws here, before any delegate is built.
        Intrinsics.checkNotNullParameter(activity, "activity");
        return new app.delegate.ActivityDelegate(activity);
    }

    @Override
    public FragmentLifecycle createFragmentDelegate(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return new permission.PermissionFragmentDelegate(fragment);
    }
}
