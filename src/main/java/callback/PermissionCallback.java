package callback;

import android.content.Intent;

/**
 * The answer to PermissionRequester.requestPermission: granted, with the result data when the
 * request had one (screen capture), or denied with a reason.
 */
public interface PermissionCallback {
    void onPermissionGranted(Intent data, boolean result);

    void onPermissionDenied(String message);
}
