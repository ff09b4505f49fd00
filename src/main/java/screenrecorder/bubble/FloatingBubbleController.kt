/*
 * Builds and runs the floating screen-recording overlay: a draggable bubble, an arc menu and a
 * live preview panel, all placed through one FloatingViewManager. Construction inflates the three
 * bindings, wires their view models, restores saved bubble and menu positions, and subscribes to
 * record-state events. Callbacks from the manager, arc menu, panel and preview turn into bubble
 * visibility, trash and menu state changes. Two lifecycles are kept: lifecycleRegistry is the
 * controller's own and is moved by dismiss and restoreBubble, while menuLifecycle backs only the
 * preview and follows panel attach and detach.
 */
package screenrecorder.bubble

import android.content.Context
import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.ContextThemeWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.bravolia.module.bubble.widget.arc.ArcLayout
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.databinding.ViewFloatingBubbleBinding
import com.melmevan.screenrecorder.databinding.ViewFloatingMenuBinding
import com.melmevan.screenrecorder.databinding.ViewRecordLiveBinding
import eventbus.EventBus
import app.floating2.AutoHidePanel
import app.floating2.FloatingArcMenu
import app.floating2.FloatingBubble
import app.floating2.FloatingPanel
import overlay.FloatingViewManager
import preview.PreviewController
import screenrecord.OverlayView
import screenrecord.RecordListener
import trash.TrashView
import app.util.DensityUtil
import app.util.TagUtils as EventKeys
import app.util.OverlayUtil
import app.util.PrefsStore
import app.util.ThreadUtils
import viewbinding.ParentViewProvider
import com.bravolia.module.kernel.viewbind.ViewBindingLazy as ViewBindingProperty

class FloatingBubbleController(
    ctx: Context,
    private val listener: BubbleEventListener
) : OverlayView, FloatingViewManager.Listener, FloatingArcMenu.ArcMenuCallback, FloatingPanel.AttachListener,
    PreviewController.Listener, LifecycleOwner, ParentViewProvider {
    
    /**
     * Every view and manager except the arc menu is built on this wrapper, so inflated layouts
     * resolve AppTheme attributes.
     */
    private val themedContext = ContextThemeWrapper(ctx, R.style.AppTheme)
    /**
     * Each call creates a new AutoHidePanel; no container is kept.
     */
    override fun getContainer(): ViewGroup = AutoHidePanel(themedContext)
    override fun getLayoutInflater(): LayoutInflater = LayoutInflater.from(themedContext)
    private val trashView = TrashView(themedContext)
    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * This registry is separate from lifecycleRegistry, so the preview can stop while the
     * controller stays resumed.
     */
    private val menuLifecycle = LifecycleRegistry(this)
    private val actionPanel = FloatingViewManager(themedContext, this).apply {
        setMode(1)
        setTrashActionIcon(R.drawable.ic_trash_action)
        setTrashFixedIcon(R.drawable.ic_trash_fixed)
    }
    /**
     * All three bindings get this controller as owner through the supplier classes below. The init
     * block reads them, and property initializers run before it, so actionPanel and trashView
     * already exist there.
     */
    val bubbleBinding by ViewBindingProperty(ViewFloatingBubbleBinding::class, this, lazy(OwnerSupplierBubble(this)))
    val liveBinding by ViewBindingProperty(ViewRecordLiveBinding::class, this, lazy(OwnerSupplierLive(this)))
    val menuBinding by ViewBindingProperty(ViewFloatingMenuBinding::class, this, lazy(OwnerSupplierMenu(this)))
    private val dragController: FloatingPanel
    private val previewController: PreviewController
    private val arcMenu: FloatingArcMenu
    private val bubble: FloatingBubble
    
    override val lifecycle: Lifecycle get() = lifecycleRegistry
    
    init {
        val menuRoot = liveBinding.root as ViewGroup
        val panelOptions = FloatingPanel.PanelOptions(
            menuRoot,
            liveBinding.livePreview,
            liveBinding.zoomButton,
            arrayOf(liveBinding.stopButton, liveBinding.switchButton, liveBinding.zoomButton),
            DensityUtil.dpToPx(100.0f),
            DensityUtil.dpToPx(400.0f)
        )
        // dragController must exist before RecordLiveViewModel and FloatMenuViewModel are built
        // with it.
        dragController = FloatingPanel(themedContext, panelOptions, actionPanel, this)
        // The preview sees menuLifecycle as its owner, so it runs only between onAttached and
        // onDetached.
        previewController = PreviewController(themedContext, liveBinding.livePreview, object : LifecycleOwner {
            override val lifecycle: Lifecycle
                get() = menuLifecycle
        }, this)
        liveBinding.viewModel = RecordLiveViewModel(previewController, dragController)
        val arcLayout = menuBinding.root as ArcLayout
        arcMenu = FloatingArcMenu(ctx, arcLayout, actionPanel, this)
        menuBinding.viewModel = FloatMenuViewModel(arcMenu, dragController, actionPanel)
        // Last positions are stored per orientation as "x,y"
        val bubbleY = PrefsStore.getString("cs_l_b_ps_2", "0,${DensityUtil.screenHeight() / 2}").split(",").map { it.toInt() }
        // Each stored value must hold two comma-separated integers, because toInt and indexes 0
        // and 1 are applied without checks. With a screen height of 1920, the default "0,960"
        // gives Point(0, 960).
        val menuY = PrefsStore.getString("cs_l_b_ps_1", "0,${DensityUtil.screenHeight() / 2}").split(",").map { it.toInt() }
        val menuPos = Point(menuY[0], menuY[1])
        val bubblePos = Point(bubbleY[0], bubbleY[1])
        val bubbleOptions = FloatingBubble.BubbleOptions(menuPos, bubblePos, bubbleBinding.root, hasTarget = true, isLeft = true)
        bubble = FloatingBubble(themedContext, bubbleOptions, actionPanel, menuBinding.viewModel)
        bubbleBinding.viewModel = FloatBubbleViewModel()
        // Every Int posted under the RecordListener key goes to onTrashStateChanged; null values
        // are dropped there.
        EventBus.subscribe(EventKeys.keyOf(RecordListener::class.java), Int::class.java).observe(this) { onTrashStateChanged(it) }
    }
    
    private fun onTrashStateChanged(state: Int?) {
        state?.let { updateTrashState(it) }
    }
    
    private fun updateTrashState(state: Int) {
        // The bubble can be dropped on the trash only in state 0. For example, state 1 makes it
        // untrashable, while both view models still get the new state.
        bubble.setBubbleTrashable(state == 0)
        bubbleBinding.viewModel?.onRecordStateChange(state)
        menuBinding.viewModel?.onRecordStateChange(state)
    }
    
    override fun onDragStarted(int: Int) {
        dragController.refreshPanel()
    }
    
    override fun onBubbleDropped(view: View) {
        // Only dropping the bubble itself dismisses the overlay; other dropped views are ignored.
        if (view == bubble) {
            dismiss()
        }
    }
    
    override fun runWithDelay(delay: Int, onCompleted: () -> Unit) {
        // This runs at once without overlay permission or while the trash view is already
        // attached. Otherwise it shows the trash view for the delay, removes it, and calls
        // onCompleted 200 ms later.
        if (!OverlayUtil.canDrawOverlays(themedContext) || trashView.isAttachedToWindow) {
            onCompleted()
        } else {
            (trashView.parent as? ViewGroup)?.removeAllViews()
            trashView.show(delay, object : TrashView.Listener {
                override fun onFinished() {
                    actionPanel.removeView(trashView)
                    ThreadUtils.postDelayed({ onCompleted() }, 200L)
                }
            })
            actionPanel.attach(
                trashView,
                FloatingViewManager.FloatingParams().apply {
                    touchable = false
                    // 17 is the value of Gravity.CENTER.
                    gravity = 17
                    type = 3
                }
            )
        }
    }
    
    override fun onPositionChanged(view: View, dragging: Boolean, x: Int, y: Int) {
        // Positions are saved only when the drag ends, with negative values clamped to 0. For
        // example, x=-12 and y=300 are stored as "0,300" under the key for the current
        // orientation.
        if (view == bubble && !dragging) {
            PrefsStore.putString(
                "cs_l_b_ps_${DensityUtil.orientation()}",
                "${x.coerceAtLeast(0)},${y.coerceAtLeast(0)}"
            )
        }
    }
    
    override fun setTouchable(touchable: Boolean) {
        // The touchable flag is mirrored into the menu's visibility state.
        menuBinding.viewModel?.menuVisibleState?.value = touchable
    }
    
    override fun onMenuDetached() {
        bubble.showBubbleIfEnabled()
    }
    
    override fun onMenuAttached() {
        bubble.restoreBubble()
    }
    
    override fun onAttached() {
        // Resuming menuLifecycle before attaching gives the preview an active owner.
        menuLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        previewController.attach()
    }
    
    override fun onDetached() {
        menuLifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        previewController.detach()
    }
    
    override fun setVisible(visible: Boolean) {
        bubble.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }
    
    fun dismiss() {
        // This removes every overlay view, tells the listener, then stops the controller
        // lifecycle. restoreBubble reverses each step.
        actionPanel.clear()
        listener.onDismissed()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }
    
    fun restoreBubble() {
        bubble.attachBubble()
        listener.onRestored()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }
    
    fun isBubbleAttached(): Boolean = bubble.isAttachedToWindow
    
    interface BubbleEventListener {
        fun onDismissed()
        fun onRestored()
    }
    
    /**
     * The three supplier classes only return the owner they were given, which lets the binding
     * delegates take it lazily.
     */
    class OwnerSupplierBubble(private val owner: LifecycleOwner) : () -> LifecycleOwner {
        override fun invoke(): LifecycleOwner = owner
    }
    
    class OwnerSupplierLive(private val owner: LifecycleOwner) : () -> LifecycleOwner {
        override fun invoke(): LifecycleOwner = owner
    }
    
    class OwnerSupplierMenu(private val owner: LifecycleOwner) : () -> LifecycleOwner {
        override fun invoke(): LifecycleOwner = owner
    }
}
