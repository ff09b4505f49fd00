package app.core;

import android.content.Context;
import android.os.Bundle;

import text.TextUtils;

import callback.PermissionCallback;
import callback.PermissionCallbackAdapter;
import com.melmevan.screenrecorder.ui.permission.PermissionRequestActivity;
import kotlin.jvm.internal.Intrinsics;
import app.util.PermissionUtil;

public final class PermissionRequester implements app.permission.PermissionRequester {
    @Override
    public void requestPermission(Context context, String permission, Bundle data, PermissionCallback callback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(data, "data");

        // Only platform permissions (names starting with "android") that are already granted
        // short-circuit: the callback gets onResult(null, false) and no activity opens. All other
        // names go through the request activity.
        if (TextUtils.startsWith(permission, "android", false, 2, null) && PermissionUtil.hasPermission(permission)) {
            if (callback != null) {
                callback.onResult(null, false);
                return;
            }
            return;
        }
        PermissionRequestActivity.Launcher.launchDefault(PermissionRequestActivity.launcher, context, permission, data, callback != null ? new PermissionCallbackAdapter(callback) : null, null, 16, null);
    }
}
