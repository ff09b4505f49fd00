package app.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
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
	 * Returns true without checking when the device runs at or above minSdk.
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
	 * Stock Android has no separate switch for starting from the background: an app that may draw
	 * over other apps may also start its screens from there.
	 */
	public static boolean canStartFromBackground(Context context) {
		return true;
	}

	public static boolean manageStartBgSettings(Context context, int requestCode) {
		return managePermissionSettings(context, requestCode);
	}

	public static boolean manageDrawOverlays(Context context, int requestCode) {
		return startSettings(context, new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.getPackageName())), requestCode);
	}

	public static boolean managePermissionSettings(Context context, int requestCode) {
		return startSettings(context, new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName())), requestCode);
	}

	/**
	 * Opens a settings screen, for a result when the context is an activity; false when no screen
	 * handles the intent.
	 */
	private static boolean startSettings(Context context, Intent intent, int requestCode) {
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
