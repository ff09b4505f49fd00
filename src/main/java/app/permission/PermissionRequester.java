package app.permission;

import android.content.Context;
import android.os.Bundle;

import callback.PermissionCallback;
import ui.annotation.FeatureComponent;

/**
 * Asks for a runtime permission or a special action (overlay, screen capture, media-store
 * write), implemented by app.core.PermissionRequester.
 */
public interface PermissionRequester extends FeatureComponent {
    void requestPermission(Context context, String permission, Bundle data, PermissionCallback callback);
}
