package app.delegate;

import android.os.Bundle;

/**
 * Lifecycle callbacks a host fragment forwards to its delegate.
 */
public interface FragmentLifecycle {

    void onCreate(Bundle args);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onViewCreated();

    void onDestroyView();
}
