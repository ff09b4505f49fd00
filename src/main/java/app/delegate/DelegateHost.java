/*
 * Service, fetched through ServiceLocator, that builds lifecycle delegates for host activities and
 * fragments.
 */
package app.delegate;

import ui.annotation.FeatureComponent;

import androidx.fragment.app.Fragment;

public interface DelegateHost extends FeatureComponent {

    ActivityLifecycle createActivityDelegate(HostActivity activity);

    FragmentLifecycle createFragmentDelegate(Fragment fragment);
}
