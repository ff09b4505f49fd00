package app.core;

import app.delegate.ActivityLifecycle;
import delegate.DelegateActivity;
import app.delegate.DelegateHost;
import delegate.FragmentLifecycle;
import androidx.fragment.app.Fragment;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every activity and fragment gets the permission delegate; there is no per-type choice here.
 */
public final class ActivityDelegateFactory implements DelegateHost {
    @Override
    public ActivityLifecycle createActivityDelegate(DelegateActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        return new permission.PermissionActivityDelegate(activity);
    }

    @Override
    public FragmentLifecycle createFragmentDelegate(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        return new permission.PermissionFragmentDelegate(fragment);
    }
}
