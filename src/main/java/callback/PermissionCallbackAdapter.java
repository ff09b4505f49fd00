/*
 * Forwards ResultCallback's grant and denial hooks, unchanged, to a wrapped PermissionCallback.
 */
package callback;

import android.content.Intent;

/**
 * Carries a PermissionCallback to the request activity and back.
 */
public final class PermissionCallbackAdapter extends ResultCallback {
    private final PermissionCallback callback;

    public PermissionCallbackAdapter(PermissionCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onGranted(Intent data, boolean result) {
        // ResultCallback.onSuccess has already removed this instance from its waiting map by the
        // time this runs.
        callback.onPermissionGranted(data, result);
    }

    @Override
    protected void onDenied(String message) {
        callback.onPermissionDenied(message);
    }
}
