/*
 * Helpers for views: one runs a callback once the view has a finished layout, and the other lists
 * a view together with its direct children.
 */
@file:JvmName("ViewExtensionsKt")

package app.gesture2

import android.view.View
import android.view.ViewGroup
import androidx.core.view.children

fun View.whenLaidOut(block: (View) -> Unit) {
    // If the view has never been laid out, or a new layout is pending, the callback waits for the
    // next layout pass. The listener removes itself first, so the callback runs only once.
    if (!isLaidOut || isLayoutRequested) {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                view: View,
                left: Int,
                top: Int,
                right: Int,
                bottom: Int,
                oldLeft: Int,
                oldTop: Int,
                oldRight: Int,
                oldBottom: Int
            ) {
                view.removeOnLayoutChangeListener(this)
                block(view)
            }
        })
    } else {
        block(this)
    }
}

fun View.allViews() = sequence {
    yield(this@allViews)
    if (this@allViews is ViewGroup) {
        // Only direct children are yielded; grandchildren are not visited.
        yieldAll(this@allViews.children)
    }
}
