package app.floating2

import android.content.Context
import android.widget.FrameLayout

/**
 * The parent the overlay views are inflated against; it is never shown itself, as each view
 * gets its own overlay window.
 */
class AutoHidePanel(context: Context) : FrameLayout(context)
