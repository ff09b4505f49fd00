/*
 * Checks runtime, overlay and MIUI background-start permissions and opens the matching system
 * settings screens. Each screen is opened through startSettings, which reports whether an activity
 * could be started.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import service.AppInfo;
import ui.annotation.ServiceLocator;

public class PermissionUtil {

	public static boolean hasPermission(String permission) {
		int status = ContextCompat.checkSelfPermission(ServiceLocator.get(AppInfo.class).getApplicationContext(), permission);
		return status == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * When FeatureFlags.isAtLeast(minSdk) holds, the check is skipped and the permission counts as
	 * granted.
	 */
	public static boolean hasPermission(String permission, int minSdk) {
		if (FeatureFlags.isAtLeast(minSdk)) {
			return true;
		} else {
			int status = ContextCompat.checkSelfPermission(ServiceLocator.get(AppInfo.class).getApplicationContext(), permission);
			return status == PackageManager.PERMISSION_GRANTED;
		}
	}

	public static boolean canDrawOverlays(Context context) {
		return OverlayUtil.canDrawOverlays(context);
	}

	/**
	 * MIUI asks separately before an app may open screens from the background (app op 10021);
	 * elsewhere drawing over other apps already allows it.
	 */
	public static boolean canStartFromBackground(Context context) {
		// Non-MIUI devices and any reflection failure report allowed. Binder.getCallingUid outside
		// an incoming binder call returns this process's own uid. invoke returns Object, so the
		// boxed MODE_ALLOWED is compared with equals.
		if (!RomInfo.isMiui()) {
			return true;
		}
		try {
			AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
			Object mode = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class)
					.invoke(ops, 10021, Binder.getCallingUid(), context.getPackageName());
			return Integer.valueOf(AppOpsManager.MODE_ALLOWED).equals(mode);
		} catch (ReflectiveOperationException e) {
			return true;
		}
	}

	public static boolean manageStartBgSettings(Context context, int requestCode) {
		// Off MIUI nothing is opened and false is returned; on MIUI the permission editor is
		// opened for this package.
		if (!RomInfo.isMiui()) {
			return false;
		}
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.putExtra("extra_pkgname", context.getPackageName());
		return startSettings(context, intent, requestCode);
	}

	public static boolean manageDrawOverlays(Context context, int requestCode) {
		return startSettings(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + context.getPackageName())), requestCode);
	}

	public static boolean managePermissionSettings(Context context, int requestCode) {
		return startSettings(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
				Uri.parse("package:" + context.getPackageName())), requestCode);
	}

	/** Opens a settings screen, for a result when started from an activity. */
	private static boolean startSettings(Context context, Intent intent, int requestCode) {
		// An activity context uses startActivityForResult so requestCode comes back in
		// onActivityResult. Other contexts need FLAG_ACTIVITY_NEW_TASK and drop requestCode. Only
		// a missing handler yields false; other exceptions propagate.
		try {
			if (context instanceof Activity) {
				((Activity) context).startActivityForResult(intent, requestCode);
			} else {
				context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			}
			return true;
		} catch (ActivityNotFoundException e) {
			return false;
		}
	}
}
