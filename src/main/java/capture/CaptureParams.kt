package capture

import android.content.Intent
import android.graphics.Bitmap
import app.editor.tools.ImageSaveSettings
import lordelix.RectTransformer
import ui.annotation.ServiceLocator

/**
 * One screenshot request: the mode, the MediaProjection grant, the delay, an optional crop and
 * where the image goes.
 */
class CaptureParams private constructor(
    val mode: CaptureMode,
    val intent: Intent,
    val needsPermission: Boolean,
    val delayMillis: Long,
    val isVirtual: Boolean,
    val transformer: RectTransformer?,
    val options: Options
) {
    /** The grant MediaProjectionManager.getMediaProjection takes. */
    val resultData: Intent
        get() = intent

    /** The image type, used as the file extension ("jpg", "png", "webp"). */
    var fileName: String = "jpg"
        private set
    var format: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG
        private set

    /** Reads the image format the user chose; called off the main thread before the capture. */
    fun prepare() {
        val saveFormat = ServiceLocator.get(ImageSaveSettings::class.java).imageSaveFormat
        fileName = saveFormat.lowercase()
        format = when (fileName) {
            "png" -> Bitmap.CompressFormat.PNG
            "webp" -> Bitmap.CompressFormat.WEBP
            else -> Bitmap.CompressFormat.JPEG
        }
    }

    /** isPersistent writes into the save folder, isSaveEnabled into a temp file. */
    class Options(val isPersistent: Boolean, val isSaveEnabled: Boolean, val showResult: Boolean)

    class Builder(private val mode: CaptureMode, private val intent: Intent) {
        /** Ask for a new grant when the intent was already used (API 34+). */
        var flag = false
        var delay = 0L
        var showResult = true
        var virtual = false
        var transformer: RectTransformer? = null

        fun build() = CaptureParams(mode, intent, flag, delay, virtual, transformer,
            Options(mode.isSave, mode.isShare, showResult))
    }

    companion object {
        /** The same request on a new grant. */
        fun fromIntent(data: Intent, params: CaptureParams) = CaptureParams(params.mode, data,
            params.needsPermission, params.delayMillis, params.isVirtual, params.transformer, params.options)
    }
}
