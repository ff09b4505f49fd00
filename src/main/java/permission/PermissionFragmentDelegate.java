package permission;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.delegate.FragmentLifecycle;

/**
 * The delegate ActivityDelegateFactory gives every BaseFragment and BaseDialogFragment. Fragments have
 * no per-lifecycle work of their own in this app, so each callback is left empty.
 */
public final class PermissionFragmentDelegate implements FragmentLifecycle {

    public final Fragment fragment;

    public PermissionFragmentDelegate(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCreate(Bundle args) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onViewCreated() {
    }

    @Override
    public void onDestroyView() {
    }
}
