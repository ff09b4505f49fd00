package app.save

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import app.locale.MediaType
import app.util.FileUtil
import app.util.ImageSaver
import app.util.ShareHelper

/**
 * The share-mode result of a screenshot: keeps it in a temp file and offers it to share.
 */
class PreviewSaver(private val context: Context) {

    fun show(bitmap: Bitmap) {
        val file = FileUtil.getTempFile(MediaType.JPEG.extension())
        ImageSaver.saveToGallery(context, MediaType.JPEG.mimeType, Uri.fromFile(file), Bitmap.CompressFormat.JPEG, bitmap, false)
        ShareHelper.shareMedia(context, MediaType.JPEG, Uri.fromFile(file))
    }
}
