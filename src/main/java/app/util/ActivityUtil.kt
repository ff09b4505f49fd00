/*
 * Collects top-level helpers for activities and app-wide UI settings. They choose the AppCompat
 * night mode, set window flags for translucent or immersive bars, check lifecycles, control
 * orientation and start a screenshot service. Two helpers reach non-public framework members
 * through reflection and swallow any failure, so callers get false or no change instead of an
 * exception. startScreenshotService may first ask for the notification permission through the
 * foreground activity, and then hands off to startServiceSafely in every case.
 */
@file:JvmName("ActivityUtil")

package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.TypedArray
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.lifecycle.AppMonitor
import app.permission.PermissionRequester
import callback.PermissionCallback
import java.lang.reflect.Field
import ui.annotation.ServiceLocator

/**
 * Sets the global AppCompat night mode from mode: 2 forces dark and 1 forces light. Any other
 * value, such as 0, follows the system on API 29+ or follows battery saver on older releases.
 */
fun setOrientation(mode: Int) {
    when (mode) {
        2 -> {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        }

        1 -> {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }

        else -> {
            if (isAtLeast(Build.VERSION_CODES.Q)) {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            } else {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY)
            }
        }
    }
}

/**
 * Returns flags with FLAG_TRANSLUCENT_STATUS added on API 23 and later; below that the value comes
 * back unchanged, e.g. 0 stays 0.
 */
fun withTranslucentFlag(flags: Int): Int {
    return if (isAtLeast(Build.VERSION_CODES.M)) {
        flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
    } else {
        flags
    }
}

/**
 * A null owner gives false; otherwise the result is true once the state is CREATED, STARTED or
 * RESUMED, and false when it is INITIALIZED or DESTROYED.
 */
fun isLifecycleCreated(lifecycle: LifecycleOwner?): Boolean {
    return lifecycle?.lifecycle
            ?.currentState
            ?.isAtLeast(Lifecycle.State.CREATED) == true
}

fun Activity.isTranslucentOrFloating(): Boolean {
    var result = false
    try {
        // Reads the internal Window styleable array and the hidden
        // ActivityInfo.isTranslucentOrFloating by reflection; any missing field or method lands in
        // the catch and leaves the result false.
        val classZ =
            Class.forName("com.android.internal.R\$styleable").getField("Window")[null] as IntArray
        val clazz = obtainStyledAttributes(classZ)
        try {
            val method = ActivityInfo::class.java.getMethod(
                "isTranslucentOrFloating", TypedArray::class.java
            )
            method.setAccessible(true)
            result = method.invoke(null, clazz) as Boolean
        } finally {
            // Recycled in finally so the TypedArray is returned even when the reflective call
            // throws.
            clazz.recycle()
        }
    } catch (ignore: Exception) {
    }
    return result
}

@SuppressLint("InlinedApi")
fun Context.startScreenshotService(fromBackground: Boolean = false, intent: Intent) {
    // A permission request needs an activity, so the foreground top activity both asks and later
    // serves as the context that starts the service.
    val topActivity = ServiceLocator.get(AppMonitor::class.java).getForegroundTopActivity()
    if (!PermissionUtil.hasPermission(
            Manifest.permission.POST_NOTIFICATIONS,
            Build.VERSION_CODES.TIRAMISU
        ) && topActivity != null
    ) {
        ServiceLocator.get(PermissionRequester::class.java)
            .requestPermission(
                topActivity,
                Manifest.permission.POST_NOTIFICATIONS,
                Bundle.EMPTY,
                object : PermissionCallback {
                    // Granted and denied both start the service; the answer only changes the log
                    // line.
                    override fun onPermissionGranted(data: Intent?, result: Boolean) {
                        logInfo("ActivityUtil", "startScreenshotService, check permission grant")
                        startServiceSafely(topActivity, intent, fromBackground)
                    }

                    override fun onPermissionDenied(message: String) {
                        logInfo("ActivityUtil", "startScreenshotService, check permission denied")
                        startServiceSafely(topActivity, intent, fromBackground)
                    }
                }
            )
    } else {
        // Reached when the permission check passes or no foreground activity exists; the receiver
        // context starts the service directly.
        startServiceSafely(this, intent, fromBackground)
    }
}

private fun startServiceSafely(context: Context, intent: Intent, fromBackground: Boolean) {
    // Only a background start on API 26+ uses startForegroundService, and any exception there is
    // logged and dropped. Every other case uses startService and catches only
    // IllegalStateException, so other exceptions reach the caller.
    if (isAtLeast(Build.VERSION_CODES.O) && fromBackground) {
        logInfo("ActivityUtil", "startForegroundService")
        try {
            ContextCompat.startForegroundService(context, intent)
        } catch (e: Exception) {
            logInfo("ActivityUtil", "startForegroundService failed: fromBackground, msg=%s", e.message)
        }

    } else {
        try {
            logInfo("ActivityUtil", "startService")
            context.startService(intent)
        } catch (e: IllegalStateException) {
            // 从后台拉起Service（App 不在前台状态下开启Service）
            logInfo("ActivityUtil", "startService error from background")
        }
    }
}

fun Activity.makeImmersive() {
    window.apply {
        // The translucent flags are cleared because the bar colors set below are ignored while
        // they are on; the layout flags let content draw under the status and navigation bars.
        clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // full screen
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE)

        // 设置状态栏完全透明
        addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        // 设置状态栏和导航栏为透明
        statusBarColor = Color.TRANSPARENT
        navigationBarColor = Color.TRANSPARENT
    }

}

fun toggleOrientationLock(activity: Activity?, orientationLock: Boolean) {
    // On API 26, translucent or floating activities are left untouched
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
        if (activity != null && activity.isTranslucentOrFloating()) {
            return
        }
    }
    // A landscape request is kept in both branches. Otherwise true clears the request to
    // UNSPECIFIED and false pins PORTRAIT. A null activity changes nothing.
    if (activity != null) {
        if (orientationLock) {
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return
            }
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        } else {
            if (activity.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                return
            }
            activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }
}

fun Activity.setActivityInfoOrientation(screenOrientation: Int) {
    try {
        // Writes screenOrientation straight into the activity's private mActivityInfo by
        // reflection; any failure is swallowed and leaves it unchanged.
        val field: Field = Activity::class.java.getDeclaredField("mActivityInfo")
        field.setAccessible(true)
        val info: ActivityInfo = field.get(this) as ActivityInfo
        info.screenOrientation = screenOrientation
    } catch (e: Exception) {
    }
}
