/*
 * Reads the app's own package info with its activities, services, receivers and providers. It
 * reports true as soon as any one of them has a process name other than the application's main
 * process.
 */
package config;

import android.content.pm.ComponentInfo;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import service.AppInfo;

/**
 * Whether the app runs parts of itself in a process of their own, as declared in its manifest.
 */
public final class MultiProcessChecker {

    public static boolean isSupported(AppInfo appInfo) {
        Context context = appInfo.getApplicationContext();
        try {
            // Without these flags the component arrays of PackageInfo stay null, so no declared
            // process could be seen.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES | PackageManager.GET_RECEIVERS | PackageManager.GET_PROVIDERS);
            String mainProcess = context.getApplicationInfo().processName;
            return hasOtherProcess(info.activities, mainProcess) || hasOtherProcess(info.services, mainProcess)
                    || hasOtherProcess(info.receivers, mainProcess) || hasOtherProcess(info.providers, mainProcess);
        } catch (PackageManager.NameNotFoundException e) {
            // If the app's own package is not found, it is treated as running in one process.
            return false;
        }
    }

    private static boolean hasOtherProcess(ComponentInfo[] components, String mainProcess) {
        if (components != null) {
            for (ComponentInfo component : components) {
                // A component with a null process name is taken to run in the main process and
                // does not count.
                if (component.processName != null && !component.processName.equals(mainProcess)) {
                    return true;
                }
            }
        }
        return false;
    }
}
