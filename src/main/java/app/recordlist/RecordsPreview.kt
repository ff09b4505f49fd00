package app.recordlist

import android.content.Context
import app.locale.MediaType
import com.melmevan.screenrecorder.ui.preview.MediaPreviewActivity
import media.MediaItem

/**
 * A tap on a record row opens it in the media preview, with its tools and a way back to the main
 * screen.
 */
fun RecordsViewModel.openItem(context: Context, item: RecordItem) {
    MediaPreviewActivity.Companion(null).start(context, MediaItem(item.uri, MediaType.MP4), true, true)
}
