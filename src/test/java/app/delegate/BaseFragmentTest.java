/*
 * Checks that BaseFragment forwards its lifecycle to the delegate that DelegateHost creates for
 * it.
 */
package app.delegate;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ui.annotation.ProxyRegistry;

@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Public and static so the fragment manager can instantiate it; its content is an empty
     * FrameLayout.
     */
    public static class ContentFragment extends BaseFragment {
        @Override
        public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new FrameLayout(inflater.getContext());
        }
    }

    /** The fragment's lifecycle reaches the delegate the DelegateHost made for it, once per step. */
    @Test
    public void delegateFollowsFragmentLifecycle() {
        List<String> calls = new ArrayList<>();
        // The host returns no activity delegate, and its fragment delegate records each callback
        // by name.
        ProxyRegistry.bind(DelegateHost.class, new DelegateHost() {
            @Override
            public ActivityLifecycle createActivityDelegate(HostActivity activity) {
                return null;
            }

            @Override
            public FragmentLifecycle createFragmentDelegate(Fragment fragment) {
                return new FragmentLifecycle() {
                    public void onCreate(Bundle args) { calls.add("create"); }
                    public void onStart() { calls.add("start"); }
                    public void onResume() { calls.add("resume"); }
                    public void onPause() { calls.add("pause"); }
                    public void onStop() { calls.add("stop"); }
                    public void onViewCreated() { calls.add("viewCreated"); }
                    public void onDestroyView() { calls.add("destroyView"); }
                };
            }
        });
        // setup drives the activity to resumed.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ContentFragment fragment = new ContentFragment();
        // commitNow attaches the fragment synchronously, so it catches up to the activity's
        // resumed state before the teardown.
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        // Tearing down the activity carries the fragment through pause, stop and view destruction.
        controller.pause().stop().destroy();

        // The exact list fails on any missing, repeated or reordered step. viewCreated comes after
        // create and before start.
        assertEquals(Arrays.asList("create", "viewCreated", "start", "resume", "pause", "stop", "destroyView"), calls);
    }
}
