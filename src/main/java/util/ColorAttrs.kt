package util

import android.content.Context
import android.util.TypedValue

/** The colour a theme attribute (e.g. colorOnPrimary) resolves to in this context. */
fun Context.resolveColorAttr(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) getColor(value.resourceId) else value.data
}
