package app.recordlist

import android.net.Uri
import app.fileload.CheckableUriItem
import state.CheckState

/**
 * One saved recording of the records tab: its name and a line of details (length and size).
 */
class RecordItem(uri: Uri, checked: CheckState, var name: String?, val info: String) : CheckableUriItem(uri, checked) {

    fun updateUri(uri: Uri) {
        this.uri = uri
    }

    fun updateName(name: String?) {
        this.name = name
    }
}
