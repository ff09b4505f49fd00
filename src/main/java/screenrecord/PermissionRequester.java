/*
 * Requests audio-record and media-projection permissions for a Context, reporting each outcome
 * through a PermissionCallback, and receives module initialized and finalized callbacks.
 */
package screenrecord;

import android.content.Context;

import core.ModuleListener;

import callback.PermissionCallback;

public interface PermissionRequester extends ModuleListener {
    @Override
    void onFinalized();

    @Override
    void onInitialized();

    void requestAudioRecord(Context context, PermissionCallback callback);
    void requestMediaProjection(Context context, PermissionCallback callback);
}
