/*
 * Reads remote configuration values through the RemoteConfig service, looked up from
 * ServiceLocator on every call. Each typed getter returns the caller's default when the key is
 * absent, and fetchConfig passes the fetch request straight through.
 */
package app.util;

import android.text.TextUtils;

import service.RemoteConfig;
import ui.annotation.ServiceLocator;

public class ConfigUtil {

	public static void fetchConfig(boolean testMode, boolean activate, Runnable runnable) {
		ServiceLocator.get(RemoteConfig.class).fetchConfig(testMode, activate, runnable);
	}

	public static boolean getBoolean3(String key) {
		return getBoolean2(key, false);
	}

	public static boolean getBoolean2(String key, boolean def) {
		// containsKey is checked first, so a missing key yields def instead of whatever getBoolean
		// reports for an unknown key.
		if(ServiceLocator.get(RemoteConfig.class).containsKey(key)) {
			return ServiceLocator.get(RemoteConfig.class).getBoolean(key);
		} else {
			return def;
		}
	}

	public static boolean getBoolean(String key, boolean def) {
		return getBoolean2(key, def);
	}

	public static long getLong3(String key) {
		return getLong(key, 0L);
	}

	public static long getLong(String key) {
		return getLong3(key);
	}

	public static long getLong(String key, long def) {
		if(ServiceLocator.get(RemoteConfig.class).containsKey(key)) {
			return ServiceLocator.get(RemoteConfig.class).getLong(key);
		} else {
			return def;
		}
	}

	public static String getString(String key) {
		return getString(key, "");
	}

	public static String getString(String key, String def) {
		if(ServiceLocator.get(RemoteConfig.class).containsKey(key)) {
			return ServiceLocator.get(RemoteConfig.class).getString(key);
		} else {
			return def;
		}
	}

	public static String[] getStringArray(String key, String[] def) {
		// A missing key reads as the empty string and so returns def. "a,b," splits to ["a", "b"]
		// because split drops trailing empty strings.
		String s = getString(key);
		String[] ret = def;
		if(!TextUtils.isEmpty(s)) {
			try {
				ret = s.split(",");
			} catch (Exception ignored) {
			}
		}
		return ret;
	}

}
