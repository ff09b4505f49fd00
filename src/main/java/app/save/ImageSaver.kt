package app.save

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.locale.MediaType
import app.util.FileUtil
import app.util.ResourceUtil
import app.util.ToastUtils
import capture.CaptureParams
import com.melmevan.screenrecorder.R

/**
 * The save-mode result of a screenshot: saveCapture writes the file, this tells the user where it
 * goes when the params ask to show the result.
 */
class ImageSaver(private val context: Context, private val options: CaptureParams.Options) {

    fun save(bitmap: Bitmap, uri: Uri?, toast: Boolean, showResult: Boolean) {
        if (!toast || !showResult || !options.showResult) {
            return
        }
        val path = uri?.path ?: FileUtil.getSaveDir(MediaType.JPEG.mimeType).path
        ToastUtils.showText(ResourceUtil.getString4(R.string.kn_saved_to) + " " + path)
    }
}
