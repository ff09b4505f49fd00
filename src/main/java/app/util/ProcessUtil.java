/*
 * Tells whether the code runs in the app's main process by finding this pid in the running process
 * list.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import service.AppInfo;
import ui.annotation.ServiceLocator;

import java.util.List;

public class ProcessUtil {

	/**
	 * Returns an empty string when the activity manager, the list or a matching pid is missing.
	 */
	public static String getProcessName(Context context) {
		int pid = Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		if (activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = activityManager.getRunningAppProcesses();

			if (runningAppProcessInfo != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
					if (appProcess.pid == pid) {
						return appProcess.processName;
					}
				}
			}
		}
		return "";
	}

	public static boolean isMainProcess() {
		AppInfo appInfo = ServiceLocator.get(AppInfo.class);
		boolean isMultiProcess = appInfo.supportMultiProcess();
		if(!isMultiProcess) {
			return true;
		}
		// An empty name never equals the package name, so a process not found in the list counts
		// as not main.
		String pname = getProcessName(appInfo.getApplicationContext());
		String pkg = AppProcess.getPackageName();
		if(pname == null || pname.equals(pkg)) {
			return true;
		}
		return false;
	}
}
