package app.fileload

/**
 * One load of a media list: every row (date headers included) and the selectable items alone.
 */
class FileLoadResult<T>(val allList: List<Any>, val mimeList: List<T>) {
    val items: List<T>
        get() = mimeList
}
