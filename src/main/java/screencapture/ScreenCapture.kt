package screencapture

import android.content.Intent

/**
 * Keeps the MediaProjection grant (the result intent of the screen-capture request) for the
 * process, so a later recording or screenshot reuses it instead of asking again.
 */
object ScreenCapture {
    @Volatile
    private var data: Intent? = null

    fun hasData() = data != null

    fun getData() = data

    fun setData(intent: Intent?) {
        data = intent
    }

    fun clear() {
        data = null
    }

    fun isPermissionGranted() = hasData()

    fun saveIntent(intent: Intent) = setData(intent)
}

/** The record session's name for the same cache. */
typealias ProjectionCache = ScreenCapture
