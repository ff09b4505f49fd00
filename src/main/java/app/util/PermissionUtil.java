package app.util;

import android.content.pm.PackageManager;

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
}
