/*
 * Save callbacks: start with a path, percent progress, then completion with a Uri or failure with
 * its Throwable.
 */
package media.events;

import android.net.Uri;

import core.ModuleListener;

public interface VideoSaveListener extends ModuleListener {

    void onSaveComplete(Uri uri);

    void onSaveProgress(int percent);

    void onSaveFailed(Throwable e);

    void onSaveStart(String path);

    @Override
    void onFinalized();

    @Override
    void onInitialized();

}
