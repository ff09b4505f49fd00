package selection

/**
 * The list whose items SelectionHelper checks by index.
 */
interface SelectableSource {
    fun setItemChecked(index: Int, checked: Boolean)

    fun isItemChecked(index: Int): Boolean

    fun isSelectable(index: Int): Boolean
}
