/*
 * Reacts to taps on the floating bubble and on the items of its arc menu. A single tap first
 * checks overlay permission. It then works out the menu anchor from the bubble's position, the
 * screen rotation and the status bar inset, and picks the arc side from the nearest screen edge.
 * Finally it nudges the bubble so the whole arc stays inside its limit rect and opens the menu
 * there. Item clicks collapse the menu and run the chosen action inside the collapse callback.
 */
package screenrecorder.bubble

import android.graphics.Point
import android.os.Bundle
import android.view.Surface
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.floating.AnchorEdgeFinder
import app.floating2.FloatingArcMenu
import app.floating2.FloatingBubble
import app.floating2.FloatingPanel
import overlay.FloatingViewManager
import app.insets.InsetsProvider
import app.permission.PermissionRequester
import app.util.AnalyticsUtils
import app.util.Logger
import app.util.OverlayUtil
import com.melmevan.screenrecorder.R
import com.melmevan.screenrecorder.ui.main.MainActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import screenrecorder.ads.AdsUtils
import ui.annotation.ServiceLocator
import ui.layout.ArcPosition
import viewbinding.ItemClickListener
import kotlin.math.abs

class FloatMenuViewModel(
    private val floatMenu: FloatingArcMenu,
    private val floatPanel: FloatingPanel,
    private val floatingViewManager: FloatingViewManager
) : BaseViewModel(), FloatingBubble.BubbleListener, ItemClickListener {

    companion object

    val menuVisibleState = MutableLiveData<Boolean>()
    /**
     * Every action sits inside the lambda handed to collapseMenu, so it runs as part of collapsing
     * rather than before it; ids not listed do nothing beyond the collapse.
     */
    override fun onItemClick(view: View, data: Any?) {
        floatMenu.collapseMenu {
            when (view.id) {
                R.id.float_menu_record -> {
                    AdsUtils.showRecordAd(view.context, "FloatMenu")
                }
                R.id.float_menu_shot -> {
                    AdsUtils.showShotAd(view.context, "FloatMenu")
                }
                R.id.float_menu_record_pause, R.id.float_menu_record_resume -> {
                    // The ad call is postponed 500 ms in viewModelScope, so it is dropped if the
                    // view model is cleared during the wait.
                    viewModelScope.launch {
                        delay(500L)
                        AdsUtils.showPauseAd(view.context, "FloatMenu")
                    }
                }
                R.id.float_menu_record_stop -> {
                    viewModelScope.launch {
                        delay(500L)
                        AdsUtils.showStopAd(view.context, "FloatMenu")
                    }
                }
                R.id.float_menu_camera -> {
                    AnalyticsUtils.logEvent("FloatMenu", "OpenCamera")
                    floatPanel.attachPanel()
                }
                R.id.float_menu_home -> {
                    AnalyticsUtils.logEvent("FloatMenu", "OpenHome")
                    MainActivity.companion.start(view.context, false)
                }
            }
        }
    }


    /**
     * Consumes double taps without doing anything.
     */
    override fun onBubbleDoubleTap(floatBubble: FloatingBubble): Boolean {
        return true
    }

    override fun onBubbleSingleTap(floatBubble: FloatingBubble): Boolean {
        // Without overlay permission the menu is not opened; a permission request is started
        // instead, and the tap is still reported as handled.
        if (!OverlayUtil.canDrawOverlay(floatBubble.context)) {
            Logger.log("FloatMenu", "request overlay permission")
            ServiceLocator.get(PermissionRequester::class.java)
                .requestPermission(floatBubble.context, "SystemAlertWindow_Request", Bundle.EMPTY, null)
            return true
        }
        val rotation = floatBubble.display.rotation
        val statusBarInset = InsetsProvider.getProvider().getTopInset(floatBubble.context)
        // Half the bubble width, used as the bubble radius. Added to bubblePosition it gives the
        // frame center, and the fit checks below allow twice this, one bubble width, past the
        // limit rect's bottom or right.
        val bubbleSize = floatBubble.width / 2
        val bubblePosition = floatBubble.bubblePosition
        val bubbleLimitRect = floatBubble.bubbleLimitRect
        val bubbleFrameRect = floatBubble.bubbleFrameRect

        val frameCenterPosition = Point(bubblePosition[0] + bubbleSize, bubblePosition[1] + bubbleSize)
        val anchorCenterPosition = Point(bubblePosition[0], bubblePosition[1])
        val menuRadius = floatMenu.arcRadius
        val edge = AnchorEdgeFinder.findNearestEdge(bubblePosition, bubbleLimitRect)

        // The anchor starts at bubblePosition and is corrected per rotation. At 270 it shifts by
        // the gap between the limit and frame rects' left sides, at 90 the status bar inset is
        // removed from x, and upright or upside down the inset is removed from y.
        if (rotation == Surface.ROTATION_270) {
            anchorCenterPosition.x += bubbleLimitRect.left - bubbleFrameRect.left
        } else if (rotation == Surface.ROTATION_90) {
            anchorCenterPosition.x -= statusBarInset
        } else if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
            anchorCenterPosition.y -= statusBarInset
        }

        val arcPosition = when (edge) {
            1 -> ArcPosition.LEFT
            2 -> ArcPosition.RIGHT
            3 -> ArcPosition.TOP
            4 -> ArcPosition.BOTTOM
            else -> {
                AnalyticsUtils.logErrorEvent("FloatMenu", "NoDetectEdge")
                Logger.logError("FloatMenu", null, "no detect edge for arc")
                null
            }
        }
        if (arcPosition != null) {
            // Shift the bubble so the whole arc menu fits inside the limit rect
            if (arcPosition == ArcPosition.LEFT || arcPosition == ArcPosition.RIGHT) {
                var yAdjust = 0
                // Example: frame center y 100, menu radius 300 and limit top 0 give 100 - 300 =
                // -200, so yAdjust is 200 and the anchor and bubble both move down 200. With limit
                // bottom 1000, bubble radius 50 and center y 950, 950 + 300 = 1250 exceeds 1100,
                // so yAdjust is -150.
                if (frameCenterPosition.y - menuRadius < bubbleLimitRect.top) {
                    yAdjust = abs((frameCenterPosition.y - menuRadius) - bubbleLimitRect.top)
                } else if (frameCenterPosition.y + menuRadius > bubbleLimitRect.bottom + 2 * bubbleSize) {
                    yAdjust = -(frameCenterPosition.y + menuRadius - bubbleLimitRect.bottom - 2 * bubbleSize)
                }
                anchorCenterPosition.offset(0, yAdjust)
                // The bubble view moves by the same amount as the anchor so the menu stays
                // centered on it.
                floatingViewManager.offsetView(floatBubble, 0, yAdjust)
            } else if (arcPosition == ArcPosition.TOP || arcPosition == ArcPosition.BOTTOM) {
                var xAdjust = 0
                if (frameCenterPosition.x - menuRadius < bubbleLimitRect.left) {
                    xAdjust = abs((frameCenterPosition.x - menuRadius) - bubbleLimitRect.left)
                } else if (frameCenterPosition.x + menuRadius > bubbleLimitRect.right + 2 * bubbleSize) {
                    xAdjust = -(frameCenterPosition.x + menuRadius - bubbleLimitRect.right - 2 * bubbleSize)
                }
                anchorCenterPosition.offset(xAdjust, 0)
                floatingViewManager.offsetView(floatBubble, xAdjust, 0)
            }
            floatMenu.attachMenu(anchorCenterPosition.x, anchorCenterPosition.y, bubbleSize, arcPosition)
        }
        return true
    }
}
