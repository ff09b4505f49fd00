/*
 * Puts the camera panel's root into an overlay window through FloatingViewManager. Touches on the
 * preview drag the window, and touches on the resize handle change its square side, which is kept
 * in size. refreshPanel pulls the window back inside the screen. The listener hears of an attach
 * only when the manager accepts the view, and of a detach only when the view was attached. Both
 * touch handlers share the down and start fields, and each ACTION_DOWN rewrites them.
 */
package app.floating2

import android.annotation.SuppressLint
import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.camera.view.PreviewView
import overlay.FloatingViewManager

/**
 * The camera panel's overlay window: dragged by its body, resized between minSize and maxSize
 * by its resize handle.
 */
@SuppressLint("ClickableViewAccessibility")
class FloatingPanel(
    context: Context,
    private val options: PanelOptions,
    private val manager: FloatingViewManager,
    private val listener: AttachListener
) {

    class PanelOptions(
        val root: ViewGroup,
        val previewView: PreviewView,
        val resizeHandle: View,
        val controls: Array<View>,
        val minSize: Int,
        val maxSize: Int
    )

    interface AttachListener {
        fun onAttached()
        fun onDetached()
    }

    /**
     * The first attach uses one and a half times minSize, e.g. a minSize of 200 gives a 300 px
     * square.
     */
    private var size = options.minSize * 3 / 2
    private var downX = 0f
    private var downY = 0f
    private var startX = 0
    private var startY = 0
    private var startSize = 0

    init {
        options.previewView.setOnTouchListener { _, event -> onPanelTouch(event) }
        options.resizeHandle.setOnTouchListener { _, event -> onResizeTouch(event) }
    }

    fun isAttached(): Boolean = manager.isAttached(options.root)

    fun attachPanel() {
        val attached = manager.attach(options.root, FloatingViewManager.FloatingParams().apply {
            width = size
            height = size
            type = 2
        })
        if (attached) {
            listener.onAttached()
        }
    }

    fun detachPanel() {
        if (isAttached()) {
            manager.removeView(options.root)
            listener.onDetached()
        }
    }

    /** Brings the attached panel back inside the screen, e.g. after a rotation. */
    fun refreshPanel() {
        val params = manager.getParams(options.root) ?: return
        val screen = manager.screenRect
        // The upper bound keeps the whole square on screen, e.g. a width of 1080 and a size of 300
        // allow x up to 780; coerceAtLeast(0) keeps the range valid when the panel is wider than
        // the screen.
        val x = params.x.coerceIn(0, (screen.width() - size).coerceAtLeast(0))
        val y = params.y.coerceIn(0, (screen.height() - size).coerceAtLeast(0))
        // The window moves by the difference, so a panel already in bounds gets an offset of 0,0.
        manager.offsetView(options.root, x - params.x, y - params.y)
    }

    private fun onPanelTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                // Without params the panel is not attached, so the gesture is declined and the
                // preview gets none of its later events.
                val params = manager.getParams(options.root) ?: return false
                startX = params.x
                startY = params.y
                manager.startDrag(options.root, false)
            }
            MotionEvent.ACTION_MOVE ->
                manager.drag(options.root, startX + (event.rawX - downX).toInt(), startY + (event.rawY - downY).toInt())
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> manager.endDrag(options.root)
        }
        return true
    }

    private fun onResizeTouch(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                startSize = size
            }
            MotionEvent.ACTION_MOVE -> {
                // The larger of the two drags sets both sides, e.g. 40 right and 10 down grow a
                // 300 side to 340, bounded by minSize and maxSize.
                val delta = maxOf(event.rawX - downX, event.rawY - downY).toInt()
                size = (startSize + delta).coerceIn(options.minSize, options.maxSize)
                manager.resizeView(options.root, size, size)
            }
        }
        return true
    }
}
