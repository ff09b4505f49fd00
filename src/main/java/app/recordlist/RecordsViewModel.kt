/*
 * Builds the flat row list the records adapter shows, with ScreenshotItem rows as the day headers.
 * A load queries MP4 files and groups them by formatted day. After a delete, the grouping is
 * rebuilt by reading the day headers back out of the current rows, so no date is computed again.
 */
package app.recordlist

import android.app.Application
import android.content.Context
import android.net.Uri
import android.text.format.DateFormat
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.fileload.FileLoadResult
import app.fileload.FileLoadViewModel
import app.locale.MediaType
import app.util.ResourceUtil
import app.util.TimeUtil
import com.melmevan.screenrecorder.R
import common.Event
import java.util.Date
import screenshot.ScreenshotItem
import state.CheckState

/**
 * The records tab's list: the MP4 recordings of the save folders, newest first, under one date
 * header per day; the row buttons come back to the fragment as a [Message].
 */
class RecordsViewModel(application: Application) : FileLoadViewModel<RecordItem>(application) {

    override val mediaType = MediaType.MP4

    override val titleResId = R.string.records_empty

    private val messageLiveData = MutableLiveData<Event<Message>>()

    fun getMessageLiveData(): LiveData<Event<Message>> = messageLiveData

    /** Bound to the share, edit, rename and delete buttons of a row. */
    fun postMessage(view: View, item: RecordItem) {
        // view.id tells which button was tapped, so the fragment can branch on the id.
        messageLiveData.value = Event(Message(view.id, item))
    }

    fun loadData(force: Boolean) = loadFiles(force)

    fun shareItem(context: Context, uri: Uri) = shareItems(context, uri)

    fun editItem(context: Context, uri: Uri) = openEditor(context, uri)

    fun deleteItem(context: Context, uri: Uri) = confirmDelete(context, uri)

    override fun createLoadResult(checkStates: Map<Uri, CheckState>): FileLoadResult<RecordItem> {
        val media = queryMediaFiles(listOf(mediaType.mimeType))
        // Each uri's day string is computed once so group can look it up; modifyTime goes into
        // Date, so it is read as epoch milliseconds.
        val days = media.associate { it.uri to day(it.modifyTime) }
        return group(media.map {
            // A row keeps the check state it had in the previous load, matched by uri; a new uri
            // starts with a fresh CheckState. The info text is the formatted length, two spaces,
            // then the formatted size.
            RecordItem(it.uri, checkStates[it.uri] ?: CheckState(), it.name,
                TimeUtil.formatTime(it.duration.toInt()) + "  " + ResourceUtil.formatFileSize(it.size))
        }) { days[it.uri] }
    }

    override fun createDeleteResult(list: List<Any>, list2: List<RecordItem>, list3: List<RecordItem>): FileLoadResult<RecordItem> {
        val days = HashMap<Uri, String>()
        var day: String? = null
        // Walks the old rows in order: a header sets the current day and each RecordItem after it
        // takes that day, e.g. [header A, r1, r2, header B, r3] gives r1 and r2 day A, r3 day B;
        // rows before any header get no day.
        for (row in list) {
            if (row is ScreenshotItem) day = row.title else if (row is RecordItem && day != null) days[row.uri] = day
        }
        // Keeps the items of list2 that are not in list3, in their old order; group then adds the
        // headers again, so a day left with no items loses its header.
        return group(list2 - list3.toSet()) { days[it.uri] }
    }

    private fun day(time: Long) = DateFormat.getDateFormat(getApplication()).format(Date(time))

    private fun group(items: List<RecordItem>, dayOf: (RecordItem) -> String?): FileLoadResult<RecordItem> {
        val all = ArrayList<Any>()
        var last: String? = null
        for (item in items) {
            val day = dayOf(item)
            // A header is added only when the day differs from the last one added, so neighbouring
            // items of one day share it. A null day adds no header and leaves last unchanged.
            // Equal days that are not next to each other get a second header.
            if (day != null && day != last) {
                all.add(ScreenshotItem(day))
                last = day
            }
            all.add(item)
        }
        // The first list mixes headers and items; the second holds the items alone.
        return FileLoadResult(all, items)
    }
}
