/*
 * Kotlin wrappers that forward to the Java FeatureFlags, Logger and ThreadUtils helpers, and that
 * check whether the RECORD_AUDIO runtime permission is granted.
 */
package app.util

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** Top-level helpers the Kotlin files call unqualified. */

fun isAtLeast(level: Int): Boolean = FeatureFlags.isAtLeast(level)

fun logInfo(tag: String, format: String, vararg args: Any?) {
    // The spread operator passes args on as the Java varargs array rather than as one nested
    // element.
    Logger.info(tag, format, *args)
}

fun logError(tag: String, error: Throwable?, format: String, vararg args: Any?) {
    Logger.error(tag, error, format, *args)
}

fun hasAudioPermission(context: Context): Boolean =
    ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED

fun runOnMainThread(block: () -> Unit) {
    ThreadUtils.runOnMain(block)
}
