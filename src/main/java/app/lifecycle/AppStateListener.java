/*
 * Module listener told when the foreground activity changes and when the whole app enters the
 * foreground or background.
 */
package app.lifecycle;

import android.app.Activity;

import core.ModuleListener;

public interface AppStateListener extends ModuleListener {
    void onForegroundActivityChange(Activity activity);

    void onEnterForeground();

    void onEnterBackground();

    @Override
    void onInitialized();

    @Override
    void onFinalized();
}
