/*
 * Builds the screenshots list as one flat row list in which date header rows (ScreenshotItem) sit
 * among the checkable image items. createLoadResult queries the JPEG files and works out each
 * file's date string. createDeleteResult does not query again: it takes each item's date from the
 * rows already shown. Both then pass the items to group, which inserts the headers.
 */
package screenshot

import android.app.Application
import android.net.Uri
import android.text.format.DateFormat
import app.fileload.CheckableUriItem
import app.fileload.FileLoadResult
import app.fileload.FileLoadViewModel
import app.locale.MediaType
import com.melmevan.screenrecorder.R
import java.util.Date
import state.CheckState

/**
 * The screenshots tab's list: the images of the save folders, newest first, under one date header
 * per day.
 */
class ScreenshotViewModel(application: Application) : FileLoadViewModel<CheckableUriItem>(application) {

    override val mediaType = MediaType.JPEG

    override val titleResId = R.string.screenshots_empty

    fun refresh(force: Boolean) = loadFiles(force)

    override fun createLoadResult(checkStates: Map<Uri, CheckState>): FileLoadResult<CheckableUriItem> {
        val media = queryMediaFiles(listOf(mediaType.mimeType))
        // Dates use the app's locale date format, so two files from the same calendar day get the
        // same string and share one header.
        val days = media.associate { it.uri to day(it.modifyTime) }
        return group(media.map { CheckableUriItem(it.uri, checkStates[it.uri] ?: CheckState()) }) { days[it.uri] }
    }

    override fun createDeleteResult(list: List<Any>, list2: List<CheckableUriItem>, list3: List<CheckableUriItem>): FileLoadResult<CheckableUriItem> {
        val days = HashMap<Uri, String>()
        var day: String? = null
        // Walking the rows in order, each item takes the title of the last header above it. For
        // example, rows [H"1/2", a, b, H"1/3", c] give a and b "1/2" and c "1/3". An item with no
        // header above it gets no day.
        for (row in list) {
            if (row is ScreenshotItem) day = row.title else if (row is CheckableUriItem && day != null) days[row.uri] = day
        }
        // The remaining items are list2 without those in list3; the set makes each lookup
        // constant-time.
        return group(list2 - list3.toSet()) { days[it.uri] }
    }

    private fun day(time: Long) = DateFormat.getDateFormat(getApplication()).format(Date(time))

    private fun group(items: List<CheckableUriItem>, dayOf: (CheckableUriItem) -> String?): FileLoadResult<CheckableUriItem> {
        val all = ArrayList<Any>()
        var last: String? = null
        for (item in items) {
            val day = dayOf(item)
            // A header is added only when the day differs from the previous item's day. An item
            // with a null day adds no header and keeps last. Days [A, A, B, A] give three headers:
            // A, B, A.
            if (day != null && day != last) {
                all.add(ScreenshotItem(day))
                last = day
            }
            all.add(item)
        }
        return FileLoadResult(all, items)
    }
}
