/*
 * Lifecycle hooks that a host activity forwards to its delegate, including onPreCreate.
 */
package app.delegate;

import android.os.Bundle;

public interface ActivityLifecycle {

    void onCreate(Bundle args);

    void onPause();

    void onPreCreate(Bundle args);

    void onResume();

    void onStart();

    void onStop();

}
