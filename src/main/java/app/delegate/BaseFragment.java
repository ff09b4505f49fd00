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

/**
 * Fragment base that forwards lifecycle calls to a delegate and reports orientation changes
 * through onOrientationChanged.
 */
public class BaseFragment extends Fragment implements TranslucencyAware, ParentViewProvider {


    public final FragmentLifecycle delegate = ServiceLocator.getService(DelegateHost.class).createFragmentDelegate(this);

    public ViewGroup container;

    /**
     * Only an initial value; q1 replaces it with the current configuration's orientation.
     */
    public int orientation = Configuration.ORIENTATION_LANDSCAPE;

    @Override
    public void L1() {
        super.L1();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    public ViewGroup getContainer() {
        return container;
    }

    @Override
    public void N1() {
        super.N1();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return null;
    }

    @Override
    public void O1() {
        super.O1();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    /**
     * Hook with an empty default; called only when the orientation value actually differs.
     */
    public void onOrientationChanged(int orientation) {
    }

    @Override
    public void P1(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        if (delegate != null) {
            delegate.onViewCreated();
        }
    }

    @Override
    public boolean isTranslucent() {
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Intrinsics.checkNotNullParameter(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        int newOrientation = newConfig.orientation;
        // Other configuration changes are ignored; landscape to portrait fires once, and a repeat
        // of the same value fires nothing.
        if (newOrientation != orientation) {
            orientation = newOrientation;
            onOrientationChanged(newOrientation);
        }
    }

    @Override
    public void q1(Bundle args) {
        if (delegate != null) {
            delegate.onCreate(args);
        }
        super.q1(args);

        if (delegate != null) {
            delegate.onCreate(args);
        }
        // Read after creation so the first real rotation is compared against the actual starting
        // orientation.
        orientation = L0().getConfiguration().orientation;
    }

    @Override
    public final View u1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        this.container = container;
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void v1() {
        super.v1();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    public void x1() {
        super.x1();
        // Dropped so getContainer does not return a container from a destroyed view.
        this.container = null;
        if (delegate != null) {
            delegate.onDestroyView();
        }
    }
}
