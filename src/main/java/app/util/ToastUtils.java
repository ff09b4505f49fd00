/*
 * Every method here reaches show(CharSequence), directly or through show(int), which looks up the
 * string with ResourceUtil.getString4 first. show(CharSequence) takes the application context from
 * the service locator and hands the toast to ThreadUtils.runOnMain, so a call on the main thread
 * shows it at once and a call from another thread posts it there.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

import service.AppInfo;
import ui.annotation.ServiceLocator;

/**
 * Short toasts on the application context, shown from any thread.
 */
public final class ToastUtils {

    public static void show(CharSequence text) {
        final Context context = ServiceLocator.get(AppInfo.class).getApplicationContext();
        ThreadUtils.runOnMain(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public static void show(int resId) {
        show(ResourceUtil.getString4(resId));
    }

    public static void showText(CharSequence text) {
        show(text);
    }

    public static void showToast(CharSequence text) {
        show(text);
    }

    public static void showError(CharSequence text) {
        show(text);
    }

    public static void showRes(int resId) {
        show(resId);
    }

    public static void showShort(int resId) {
        show(resId);
    }
}
