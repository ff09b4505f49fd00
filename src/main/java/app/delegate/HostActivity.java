package app.delegate;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ui.annotation.ServiceLocator;

/**
 * Activity that forwards its lifecycle to the ActivityLifecycle delegate the DelegateHost builds for
 * it, and tells that delegate how it wants to be treated.
 */
public class HostActivity extends AppCompatActivity implements TranslucencyAware {

    public final ActivityLifecycle delegate = ServiceLocator.getService(DelegateHost.class).createActivityDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (delegate != null) {
            delegate.onPreCreate(savedInstanceState);
        }
        super.onCreate(savedInstanceState);
        if (delegate != null) {
            delegate.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (delegate != null) {
            delegate.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (delegate != null) {
            delegate.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (delegate != null) {
            delegate.onPause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (delegate != null) {
            delegate.onStop();
        }
    }

    /** True finishes the other tracked activities when this one is created. */
    public boolean shouldFinishOthers() {
        return false;
    }

    @Override
    public boolean isTranslucent() {
        return false;
    }

    public boolean isOrientationLocked() {
        return false;
    }

    public boolean shouldApplyLocale() {
        return true;
    }
}
