/*
 * Trampoline activity that unwraps an intent packed by createIntent and passes it to the
 * screenshot service. onCreate first requests storage, network and, at API 28 and above,
 * foreground-service permissions. If they are granted, handleRouteAction forwards the wrapped
 * intent and finishes. If they are denied, a hint dialog explains the need for the permission and
 * finishes when dismissed. Every finish runs without a transition animation.
 */
package com.melmevan.screenrecorder.ui.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import screenrecorder.ads.RecordController;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import permissions.BasePermissionActivity;

import app.util.ActivityUtil;
import app.util.FeatureFlags;
import app.util.Logger;

public class ActionHandleActivity extends BasePermissionActivity {
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Wraps the caller's intent under key_extra, with the route action that handleRouteAction
         * checks for.
         */
        public final Intent createIntent(Context context, Intent intent) {
            Intent intent2 = new Intent(context, ActionHandleActivity.class);
            intent2.setAction("act_route_ser");
            intent2.putExtra("key_extra", intent);
            return intent2;
        }
    }

    public static final void retryMediaPermission(ActionHandleActivity actionHandleActivity) {
        actionHandleActivity.requestMediaPermission();
    }

    /**
     * The dialog's callback finishes the activity, so it closes whatever choice the user makes.
     */
    public final void requestMediaPermission() {
        RecordController.showPermissionHintDialog(this, com.melmevan.screenrecorder.R.string.require_media_permission,
                com.melmevan.screenrecorder.R.string.grant_storage_permission, () -> {
                    dismiss();
                    return Unit.INSTANCE;
                });
    }

    public void handleRouteAction() {
        Logger.log("ActionHandleActivity", "handle action: act_route_ser");
        Intent intent = getIntent();
        // A missing intent or a different action skips forwarding, but the activity still finishes
        // below.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "act_route_ser")) {
            Intent intent2 = getIntent();
            if (intent2 != null) {
                Intent intent3 = (Intent) intent2.getParcelableExtra("key_extra");
                if (intent3 != null) {
                    ActivityUtil.startScreenshotService(this, false, intent3);
                }
            }
        }
        finish();
    }

    public final void requestStoragePermissions() {
        // These three permissions are always requested. The list is mutable so that one more can
        // be added below.
        List<String> arrayListOf = kotlin.collections.CollectionsKt.mutableListOf(new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_NETWORK_STATE"});
        // FOREGROUND_SERVICE is requested only at API level 28 and above.
        if (FeatureFlags.isAtLeast(28)) {
            ((Collection) arrayListOf).add("android.permission.FOREGROUND_SERVICE");
        }
        String[] strArr = (String[]) ((Collection) arrayListOf).toArray(new String[0]);
        // Granted: route the wrapped intent; denied: explain why the permission is needed
        requestPermissions(Arrays.copyOf(strArr, strArr.length), () -> {
            handleRouteAction();
            return Unit.INSTANCE;
        }, () -> {
            retryMediaPermission(this);
            return Unit.INSTANCE;
        });
    }

    @Override
    public boolean isActionHandlingEnabled() {
        return true;
    }

    @Override
    public boolean isOptionalRequestEnabled() {
        return true;
    }

    @Override
    public void finish() {
        // The zero animations are applied right after finishing, so the activity closes without a
        // visible transition.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Permissions are requested on every creation, and the routing or the hint follows from
        // their outcome.
        requestStoragePermissions();
    }

    public void dismiss() {
        finish();
    }
}
