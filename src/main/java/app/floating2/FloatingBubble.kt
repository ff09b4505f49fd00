package app.floating2

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.graphics.Point
import android.graphics.Rect
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import overlay.FloatingViewManager
import kotlin.math.abs

/**
 * The bubble's overlay window: holds the bubble view, reports single and double taps and is
 * dragged through the floating view manager, over the trash target while trashable.
 */
@SuppressLint("ViewConstructor")
class FloatingBubble(
    context: Context,
    private val options: BubbleOptions,
    private val manager: FloatingViewManager,
    private val listener: BubbleListener?
) : FrameLayout(context) {

    /** Start positions for portrait and landscape; hasTarget allows the trash target. */
    class BubbleOptions(
        val portraitPosition: Point,
        val landscapePosition: Point,
        val view: View,
        val hasTarget: Boolean,
        val isLeft: Boolean
    )

    interface BubbleListener {
        fun onBubbleSingleTap(floatBubble: FloatingBubble): Boolean
        fun onBubbleDoubleTap(floatBubble: FloatingBubble): Boolean
    }

    // Until a record state arrives the recorder is idle, so the bubble may go to the trash.
    private var trashable = options.hasTarget
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f
    private var startX = 0
    private var startY = 0
    private var dragging = false
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean = true

        override fun onSingleTapConfirmed(e: MotionEvent): Boolean =
            listener?.onBubbleSingleTap(this@FloatingBubble) ?: false

        override fun onDoubleTap(e: MotionEvent): Boolean =
            listener?.onBubbleDoubleTap(this@FloatingBubble) ?: false
    })

    init {
        addView(options.view)
    }

    /** Top-left corner of the bubble on the screen. */
    val bubblePosition: IntArray
        get() = IntArray(2).also { getLocationOnScreen(it) }

    /** Where the bubble's top-left corner may go. */
    val bubbleLimitRect: Rect
        get() = manager.screenRect.apply {
            right -= width
            bottom -= height
        }

    /** The whole screen the bubble moves on. */
    val bubbleFrameRect: Rect
        get() = manager.screenRect

    fun setBubbleTrashable(trashable: Boolean) {
        this.trashable = trashable && options.hasTarget
    }

    /** Adds the bubble at its start position for the current orientation. */
    fun attachBubble() {
        if (manager.isAttached(this)) {
            return
        }
        val landscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
        val position = if (landscape) options.landscapePosition else options.portraitPosition
        manager.attach(this, FloatingViewManager.FloatingParams().apply {
            x = if (position.x == 0 && !options.isLeft) manager.screenRect.right else position.x
            y = position.y
            type = 1
        })
    }

    /** Puts the attached bubble back on top of the other overlays, where it was. */
    fun restoreBubble() {
        val params = manager.getParams(this) ?: return
        manager.removeView(this)
        manager.attach(this, FloatingViewManager.FloatingParams().apply {
            x = params.x
            y = params.y
            type = 1
        })
    }

    fun showBubbleIfEnabled() {
        if (isEnabled && manager.isAttached(this)) {
            visibility = View.VISIBLE
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                val params = manager.getParams(this)
                startX = params?.x ?: 0
                startY = params?.y ?: 0
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.rawX - downX
                val dy = event.rawY - downY
                if (!dragging && (abs(dx) > touchSlop || abs(dy) > touchSlop)) {
                    dragging = true
                    manager.startDrag(this, trashable)
                }
                if (dragging) {
                    manager.drag(this, startX + dx.toInt(), startY + dy.toInt())
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (dragging) {
                    dragging = false
                    manager.endDrag(this)
                    return true
                }
            }
        }
        return dragging || gestureDetector.onTouchEvent(event)
    }
}
