package mediaevent

import android.net.Uri
import app.locale.MediaType

/**
 * One update of a save, posted on the save screen's event channel: its status, the file it has
 * so far (also the screen's thumbnail), the media type, the failure and the percent done.
 */
data class EventMessage(
    val status: SaveStatus,
    @get:JvmName("getThumbnailUri") val uri: Uri? = null,
    @get:JvmName("getMediaType") val type: MediaType? = null,
    val error: Throwable? = null,
    @get:JvmName("getThumbnailProgress") val progress: Int = 0
)
