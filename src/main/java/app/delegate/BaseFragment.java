/*
 * Fragment base that forwards lifecycle callbacks to a delegate from the DelegateHost service,
 * builds its view through the overridable createContentView, and exposes the parent container
 * while the view exists. It tracks the last seen orientation so that onOrientationChanged fires
 * only on real changes, and it turns user-visible hints into onVisibilityChanged calls.
 */
package app.delegate;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import ui.annotation.ServiceLocator;

import androidx.fragment.app.Fragment;

import viewbinding.ParentViewProvider;

public class BaseFragment extends Fragment implements TranslucencyAware, ParentViewProvider {


    /**
     * Created during construction; a null result simply disables every forwarding call.
     */
    public final FragmentLifecycle delegate = ServiceLocator.getService(DelegateHost.class).createFragmentDelegate(this);

    /**
     * Set in onCreateView and cleared in onDestroyView, so getContainer returns null outside the
     * view's lifetime.
     */
    public ViewGroup container;

    /**
     * Only an initial value; onCreate replaces it with the current configuration's orientation.
     */
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;

    @Override
    public void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return null;
    }

    @Override
    public void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    /**
     * Empty hook, called from onConfigurationChanged only when the orientation value changes.
     */
    public void onOrientationChanged(int orientation) {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (delegate != null) {
            delegate.onViewCreated();
        }
    }

    /**
     * Defaults to opaque; subclasses override this to report translucency.
     */
    @Override
    public boolean isTranslucent() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        // Example: with portrait stored, a new landscape configuration stores landscape and calls
        // the hook once; a later landscape configuration matches and is ignored.
        if (newOrientation != orientation) {
            orientation = newOrientation;
            onOrientationChanged(newOrientation);
        }
    }

    @Override
    public void onCreate(Bundle args) {
        super.onCreate(args);

        if (delegate != null) {
            delegate.onCreate(args);
        }
        // Read after the delegate's onCreate so that the first configuration change compares
        // against the real orientation and not the landscape default.
        orientation = getResources().getConfiguration().orientation;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Unlike the dialog base, this method is not final, so subclasses may bypass
        // createContentView.
        this.container = container;
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.container = null;
        if (delegate != null) {
            delegate.onDestroyView();
        }
    }

    /**
     * Hook with an empty default; called when a pager shows or hides this fragment.
     */
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every hint is forwarded, even one that repeats the previous value.
        onVisibilityChanged(isVisibleToUser);
    }
}
