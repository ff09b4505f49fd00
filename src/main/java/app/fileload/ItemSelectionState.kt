package app.fileload

/**
 * A click on one item of the loaded lists; checked tells a tap on a checked item from a long press.
 */
class ItemSelectionState<T>(val allList: List<Any>, val mimeList: List<T>, val item: T, val checked: Boolean)
