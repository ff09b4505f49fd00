package recorder

import android.content.Intent
import screenrecord.RecordMediaInfo

/**
 * A recording engine: prepare with the settings and the screen-capture permission result, then
 * start, pause, resume and stop; release frees it. Each step answers whether it succeeded.
 */
interface Recorder {

    fun setListener(listener: Listener?)

    fun prepare(recordMediaInfo: RecordMediaInfo, mediaProjectionData: Intent): Boolean

    fun start(): Boolean

    fun stop(): Boolean

    fun pause(): Boolean

    fun resume(): Boolean

    fun release()

    /**
     * Errors by code (2200: no microphone, 2201: microphone silenced, 2301: no projection, or the
     * engine's own codes) and progress by code.
     */
    interface Listener {
        fun onError(what: Int, extra: Int, throwable: Throwable?)

        fun onInfo(what: Int, extra: String, value: Any?)
    }
}
