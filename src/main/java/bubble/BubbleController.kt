package bubble

import android.content.Context
import screenrecorder.bubble.FloatingBubbleController
import service.AppInfo
import ui.annotation.ServiceLocator

/**
 * The one floating bubble of the app, shown from the main screen and used by the record session
 * as its overlay.
 */
object BubbleController : FloatingBubbleController.BubbleEventListener {

    private var controller: FloatingBubbleController? = null

    fun getController(context: Context): FloatingBubbleController =
        controller ?: FloatingBubbleController(context.applicationContext, this).also { controller = it }

    fun isShowing(): Boolean = controller?.isBubbleAttached() == true

    fun show() {
        getController(ServiceLocator.get(AppInfo::class.java).applicationContext).restoreBubble()
    }

    override fun onDismissed() {
    }

    override fun onRestored() {
    }
}
