package app.recordlist

/**
 * A tap on one of a record row's action buttons (share, edit, rename, delete), by the button's id.
 */
class Message(val actionId: Int, val item: RecordItem)
