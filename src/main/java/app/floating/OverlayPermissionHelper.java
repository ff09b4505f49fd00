/*
 * Gates overlay features on the draw-over-apps and start-from-background permissions.
 * checkOverlayPermission returns true at once when overlays are allowed. Otherwise it may show a
 * non-cancelable explanation dialog and returns false. The dialog's OK handler tries settings
 * screens in a fixed order and calls onRequestListener when one opens. Its optional buttons either
 * just close it or set the never-show flag in OverlayUtil, which later checks read. Every
 * dismissal of the dialog runs onDismissed.
 */
package app.floating;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.bravolia.module.kernel.widget.ArrowIndicateView;

import app.common.CommonStrings;
import app.permission.PermissionIds;
import app.permission.PermissionLayouts;
import app.permission.PermissionStrings;
import app.util.Logger;
import app.util.OverlayUtil;
import app.util.PermissionUtil;
import app.util.ResourceUtil;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

public final class OverlayPermissionHelper {

    /**
     * Returns true only when overlays can already be drawn. Both other paths return false whether
     * or not a dialog appears, so callers learn the outcome through the callbacks. isGranted,
     * onShown and onDismissed are not null-checked and may be null.
     */
    public static boolean checkOverlayPermission(
            Context context,
            Function0<Unit> onRequestListener,
            Function0<Boolean> isGranted,
            Function0<Unit> onShown,
            Function0<Unit> onDismissed,
            boolean withButtons
    ) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(onRequestListener, "onRequestListener");

        if (OverlayUtil.canDrawOverlay(context)) {
            return true;
        }

        // The never-show flag is honoured only with buttons, because only then does the dialog
        // carry the neutral button that sets it. Without buttons, the dialog shows on every call.
        if (withButtons && OverlayUtil.isNeverShowDialog()) {
            return false;
        }

        showPermissionDialog(context, onRequestListener, isGranted, onShown, onDismissed, withButtons);

        return false;
    }

    // Arguments whose bit is set in mask fall back to null / false.
    public static boolean checkOverlayPermissionWithDefaults(Context context, Function0 onRequestListener, Function0 isGranted,
            Function0 onShown, Function0 onDismissed, boolean withButtons, int mask, Object marker) {
        // Mask bits 4, 8, 0x10 and 0x20 cover the last four arguments, and other bits have no
        // effect. For example, mask 0x30 passes onDismissed as null and withButtons as false, but
        // keeps isGranted and onShown.
        return checkOverlayPermission(context, onRequestListener, (mask & 4) != 0 ? null : isGranted,
                (mask & 8) != 0 ? null : onShown, (mask & 0x10) != 0 ? null : onDismissed,
                (mask & 0x20) != 0 ? false : withButtons);
    }

    /**
     * Both permissions are read once, before inflation. The OK handler uses these captured values,
     * not the state at click time.
     */
    public static final void showPermissionDialog(
            Context context,
            Function0<Unit> onRequestListener,
            Function0<Boolean> isGranted,
            Function0<Unit> onShown,
            Function0<Unit> onDismissed,
            boolean withButtons
    ) {
        boolean canDrawOverlays = PermissionUtil.canDrawOverlays(context);
        boolean canStartFromBg = PermissionUtil.canStartFromBackground(context);
        View view = LayoutInflater.from(context).inflate(PermissionLayouts.permissionDialog, null);

        View divider = null;
        View popup = null;
        View startBg = null;
        ArrowIndicateView arrowIndicateView = null;
        View permissionLayout = null;
        View appDivider = null;

        // The OK lambda captures the permission snapshot and the callbacks. The dismiss listener
        // runs for every way the dialog closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(context).setTitle(CommonStrings.permissionTitle)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onFallbackClicked(canStartFromBg, context,
                        onRequestListener, canDrawOverlays, isGranted, dialog, which))
                .setOnDismissListener(dialog -> onDialogDismissed(onDismissed, dialog));

        appDivider = view.findViewById(PermissionIds.appDivider);
        permissionLayout = view.findViewById(PermissionIds.permissionLayout);
        divider = view.findViewById(PermissionIds.divider);
        startBg = view.findViewById(PermissionIds.startBg);
        popup = view.findViewById(PermissionIds.popup);
        arrowIndicateView = view.findViewById(PermissionIds.arrowIndicator);

        // The neutral button is the one that sets the never-show flag, through onGrantClicked.
        if (withButtons) {
            builder.setNegativeButton(PermissionStrings.dismissButton, (dialog, which) -> dismissDialog(dialog, which))
                .setNeutralButton(PermissionStrings.neverShowButton, (dialog, which) -> onGrantClicked(dialog, which));
        }

        // Each branch hides the rows for permissions already granted. With both granted, the whole
        // permission block goes. With neither granted, nothing is hidden and the indicator keeps
        // its layout text.
        if (canDrawOverlays && canStartFromBg) {
            permissionLayout.setVisibility(View.GONE);
            appDivider.setVisibility(View.GONE);
        } else if (canDrawOverlays) {
            popup.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else if (canStartFromBg) {
            startBg.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
            arrowIndicateView.setIndicateText("1");
        }
        // Logs both flags whichever branch ran.
        Logger.log("FloatingViewChecker",
                "no drawOver or startBg permission: %s, %s", canDrawOverlays, canStartFromBg);

        // Builds the message from the permission text, a literal " & ", and the highlighted
        // permission name wrapped in quotes and rendered bold through Html.fromHtml.
        CharSequence message = new SpannableStringBuilder()
                .append(ResourceUtil.getCharSequence(PermissionStrings.permissionMessage))
                .append(" & ")
                .append(Html.fromHtml(String.format("\"<b>%s</b>\"",
                        ResourceUtil.getString(PermissionStrings.highlightedPermission))));

        // Because the dialog is non-cancelable, back presses and outside touches cannot close it,
        // so only its buttons end it. onShown runs after show() returns.
        builder.setMessage(message).setView(view).setCancelable(false).show();

        if (onShown != null) {
            onShown.invoke();
        }
    }

    // Opens the first settings screen that can be reached; otherwise shows a fallback dialog.
    public static final void onFallbackClicked(boolean canStartFromBg,
            Context context,
            Function0 onRequestListener,
            boolean canDrawOverlays,
            Function0 isGranted,
            DialogInterface dialog, int which) {
        Intrinsics.checkNotNullParameter(context, "$context");
        Intrinsics.checkNotNullParameter(onRequestListener, "$onRequestListener");

        // Dismissing here also fires the dismiss listener, so onDismissed runs whichever branch
        // follows.
        dialog.dismiss();

        // Background start is tried before overlay. If both are missing, only the background
        // screen opens, and the overlay one needs another pass. onRequestListener runs only when
        // one of these two screens opens, not for the general settings screen.
        if (!canStartFromBg && (PermissionUtil.manageStartBgSettings(context, 1000))) {
            Logger.log("FloatingViewChecker", "to manageStartBgSettings success");
            onRequestListener.invoke();
        } else if (!canDrawOverlays && (PermissionUtil.manageDrawOverlays(context, 1000))) {
            Logger.log("FloatingViewChecker", "to manageDrawOverlays success");
            onRequestListener.invoke();
        } else if (isGranted != null && ((Boolean) isGranted.invoke()).booleanValue()) {

        } else if (PermissionUtil.managePermissionSettings(context, 1000)) {

        } else {
            // This is reached when neither specific screen opened, isGranted is null or returned
            // false, and the general settings screen could not be opened.
            Logger.log("FloatingViewChecker", "cannot go managePermissionSettings, show fallback dialog");
            new AlertDialog.Builder(context)
                    .setTitle(PermissionStrings.fallbackTitle)
                    .setMessage(PermissionStrings.fallbackMessage)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    /**
     * A null onDismissed is allowed and simply ignored.
     */
    public static final void onDialogDismissed(Function0 onDismissed, DialogInterface it) {
        if (onDismissed != null) {
            onDismissed.invoke();
        }
    }

    public static final void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Handler for the neutral button. It sets the flag that makes checkOverlayPermission return
     * false silently whenever withButtons is true.
     */
    public static final void onGrantClicked(DialogInterface dialog, int which) {
        dialog.dismiss();
        OverlayUtil.setNeverShowDialog(true);
    }

}
