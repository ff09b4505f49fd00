package app.floating2

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import com.bravolia.module.bubble.widget.arc.ArcLayout
import overlay.FloatingViewManager
import ui.layout.ArcPosition

/**
 * Opens the arc menu around the bubble and closes it again, on an item's action or a touch
 * outside it.
 */
@SuppressLint("ClickableViewAccessibility")
class FloatingArcMenu(
    context: Context,
    private val arcLayout: ArcLayout,
    private val manager: FloatingViewManager,
    private val callback: ArcMenuCallback
) {

    interface ArcMenuCallback {
        fun onMenuAttached()
        fun onMenuDetached()
    }

    init {
        arcLayout.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_OUTSIDE) {
                collapseMenu {}
            }
            false
        }
    }

    /** Radius of the opened menu, its items included. */
    val arcRadius: Int
        get() {
            arcLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            return arcLayout.outerRadius
        }

    /**
     * Opens the menu with its centre on the bubble whose top-left corner is (x, y) and whose half
     * size is halfSize, fanning out from the given edge.
     */
    fun attachMenu(x: Int, y: Int, halfSize: Int, position: ArcPosition) {
        if (manager.isAttached(arcLayout)) {
            return
        }
        arcLayout.arc = position
        val radius = arcRadius
        val centerX = x + halfSize
        val centerY = y + halfSize
        val attached = manager.attach(arcLayout, FloatingViewManager.FloatingParams().apply {
            this.x = if (position == ArcPosition.LEFT) centerX else centerX - radius
            this.y = if (position == ArcPosition.TOP) centerY else centerY - radius
            type = 3
        })
        if (attached) {
            callback.onMenuAttached()
        }
    }

    /** Closes the menu, then runs the action. */
    fun collapseMenu(action: () -> Unit) {
        if (manager.isAttached(arcLayout)) {
            manager.removeView(arcLayout)
            callback.onMenuDetached()
        }
        action()
    }
}
