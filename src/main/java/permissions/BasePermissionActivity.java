/*
 * Base activity that gates work behind Android runtime permissions using Dexter.
 * requestPermissions adapts a permission list to the SDK level, drops the ones already held, and
 * reports the outcome through granted or denied callbacks by way of MultiplePermissionsCallback.
 * requestOptionalPermission asks for one permission and, through RationaleListener, runs its
 * callback whatever the answer, with an explanation dialog offered first for the notification
 * permission. The activity also sends back presses through onBackPress and derives translucency
 * and ad enablement from overridable flags.
 */
package permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.karumi.dexter.listener.single.PermissionListener;
import com.melmevan.screenrecorder.R;

import app.delegate.BaseActivity;
import app.util.DialogUtils;
import app.util.FeatureFlags;
import app.util.Logger;
import app.util.PermissionUtil;
import app.util.TagUtils;

import kotlin.Unit;

import kotlin.collections.ArraysKt;

import java.util.ArrayList;
import java.util.List;

import screenrecorder.ads.FeatureToggles;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public abstract class BasePermissionActivity extends BaseActivity {

    /**
     * Listener for one optional permission: both grant and denial run completeCallback, so the
     * caller carries on whether or not the user agrees.
     */
    public static final class RationaleListener implements PermissionListener {
        private final Runnable completeCallback;

        private final BasePermissionActivity activity;

        public RationaleListener(final Runnable completeCallback, final BasePermissionActivity activity) {
            this.completeCallback = completeCallback;
            this.activity = activity;
        }

        @Override
        public void onPermissionDenied(PermissionDeniedResponse response) {
            completeCallback.run();
        }

        @Override
        public void onPermissionGranted(PermissionGrantedResponse response) {
            completeCallback.run();
        }

        @Override
        public void onPermissionRationaleShouldBeShown(PermissionRequest permission, PermissionToken token) {
            Intrinsics.checkNotNullParameter(permission, "permission");
            Intrinsics.checkNotNullParameter(token, "token");
            // Starts empty so that any permission other than notifications falls through to the
            // cancel branch below.
            String desc = "";
            // Only the notification permission has an explanation to show.
            if (permission.getName().equals(Manifest.permission.POST_NOTIFICATIONS)) {
                desc = activity.getString(R.string.notification_permission_desc);

            }
            // With no explanation the request is cancelled, which reports it denied, so the caller
            // proceeds.
            if (TextUtils.isEmpty(desc)) {
                token.cancelPermissionRequest();
                return;
            }

            SpannableString boldDesc = new SpannableString(desc);
            // Bolds the whole explanation, from index 0 to its length.
            boldDesc.setSpan(new StyleSpan(Typeface.BOLD), 0, boldDesc.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            final String line = "\n\n";
            // The message reads as the general tip, a blank line, then the bold explanation.
            final SpannableStringBuilder ret = new SpannableStringBuilder(activity.getString(R.string.tip_enable_the_permission)).append(line).append(boldDesc);
            // The first listener resumes the system request; the second cancels it, which runs
            // completeCallback through onPermissionDenied.
            DialogUtils.showDialog(
                    activity,
                    activity.getString(R.string.kn_hint),
                    ret,
                    (dialog, which) -> continueRequest(token, dialog, which),
                    (dialog, which) -> completeRequest(token::cancelPermissionRequest, dialog, which)
            );
        }

        /**
         * Used by the dialog's positive button: it closes the dialog, then resumes the system
         * request, whose answer later reaches onPermissionGranted or onPermissionDenied; which is
         * ignored.
         */
        public static void continueRequest(PermissionToken token, DialogInterface dialog, int which) {
            Intrinsics.checkNotNullParameter(token, "$token");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            token.continuePermissionRequest();
        }


        /**
         * Runs whatever action it is given after dismissing; the rationale dialog passes
         * token::cancelPermissionRequest here, not the listener's own completeCallback, so
         * completion arrives through onPermissionDenied.
         */
        public static void completeRequest(final Runnable completeCallback, final DialogInterface dialog, final int which) {
            Intrinsics.checkNotNullParameter(completeCallback, "$completeCallback");
            Intrinsics.checkNotNullParameter(dialog, "dialog");
            dialog.dismiss();
            completeCallback.run();
        }
    }

    @Override
    public boolean isAdEnabled() {
        // Ads are on unless FeatureToggles reports them disabled.
        return !FeatureToggles.isAdsDisabled();
    }

    /**
     * A fullscreen screen (the splash) is laid out immersive, as HostActivity does for translucent
     * ones.
     */
    public boolean isFullscreenEnabled() {
        return false;
    }

    /**
     * True for the translucent trampolines that only handle an action and finish.
     */
    public boolean isActionHandlingEnabled() {
        return false;
    }

    @Override
    public boolean isTranslucent() {
        // A screen counts as translucent if either the fullscreen or the action-handling flag is
        // set.
        return isFullscreenEnabled() || isActionHandlingEnabled();
    }

    /**
     * Every back press comes here; by default it goes back as usual.
     */
    public void onBackPress() {
        // Subclasses override onBackPress to intercept back; calling super keeps the normal
        // behavior.
        super.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Sends every system back press through the overridable onBackPress.
        onBackPress();
    }

    public boolean isOptionalRequestEnabled() {
        return false;
    }

    @SuppressLint("CheckResult")
    public void requestOptionalPermission(String permission, final Runnable completeCallback) {
        Intrinsics.checkNotNullParameter(permission, "per");
        Intrinsics.checkNotNullParameter(completeCallback, "completeCallback");
        Logger.log(TagUtils.of(BasePermissionActivity.class), "requestOptionalPermission: %s", permission);
        Dexter.withContext(this).withPermission(permission).withListener(new RationaleListener(completeCallback, this)).check();
    }

    /**
     * Only granted is checked for null; denied may be null, and MultiplePermissionsCallback then
     * simply skips it. Nothing is requested when every permission is already held.
     */
    public final void requestPermissions(String[] permissions, Function0<Unit> granted, Function0<Unit> denied) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(granted, "granted");
        List permissionList = ArraysKt.toMutableList(permissions);
        // Adjust the requested permissions to the running SDK level.
        if (FeatureFlags.isAtLeast(34)) {
            permissionList.add(Manifest.permission.RECORD_AUDIO);
            permissionList.add(Manifest.permission.CAMERA);
        }
        if (FeatureFlags.isAtLeast(30)) {
            permissionList.remove(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (FeatureFlags.isAtLeast(33)) {
            // remove returns true only when READ_EXTERNAL_STORAGE was in the list, so the media
            // permissions are added only then; only its first occurrence is removed.
            if (permissionList.remove(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                permissionList.add(Manifest.permission.READ_MEDIA_IMAGES);
                permissionList.add(Manifest.permission.READ_MEDIA_VIDEO);
            }
        }
        Iterable permission = (Iterable) permissionList;
        ArrayList permissionList2 = new ArrayList<>();
        for (Object permissionList3 : permission) {
            Object permissionList4 = permissionList3;
            // Keeps just the permissions PermissionUtil reports as not yet held.
            if (!PermissionUtil.hasPermission((String) permissionList4)) {
                permissionList2.add(permissionList4);
            }
        }

        // With nothing missing, granted runs at once on the calling thread, without Dexter.
        if (permissionList2.isEmpty()) {
            granted.invoke();
        } else {
            Dexter.withContext(this).withPermissions(permissionList2).withListener(new MultiplePermissionsCallback(granted, denied)).check();
        }
    }

    public static final class MultiplePermissionsCallback implements MultiplePermissionsListener {
        private final Function0<Unit> granted;
        private final Function0<Unit> denied;

        public MultiplePermissionsCallback(Function0<Unit> granted, Function0<Unit> denied) {
            this.granted = granted;
            this.denied = denied;
        }

        @Override
        public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
            Intrinsics.checkNotNullParameter(permissions, "permissions");
            Intrinsics.checkNotNullParameter(token, "token");
            // Continues straight on to the request without any explanation dialog, unlike
            // RationaleListener.
            token.continuePermissionRequest();
        }

        @Override
        public void onPermissionsChecked(MultiplePermissionsReport report) {
            Intrinsics.checkNotNullParameter(report, "report");
            // A single refused permission is enough to run denied instead of granted.
            if (report.areAllPermissionsGranted()) {
                granted.invoke();
            } else {
                Function0<Unit> denied = this.denied;
                if (denied != null) {
                    denied.invoke();
                }

            }
        }
    }
}
