/*
 * Renders a two-state preference as a selectable option: each bind shows the check mark, an
 * optional tappable check text and the summary only while checked, and tints the title and an
 * Iconics icon with theme colours. The colours and the unchecked background are read lazily from
 * theme attributes the first time a bind needs them. Change requests that would uncheck it are
 * refused, so a click only ever selects it.
 */
package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import androidx.preference.TwoStatePreference
import com.bravolia.module.kernel.R
import com.mikepenz.iconics.IconicsDrawable

class CheckStatePreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = 0, defStyleRes: Int = R.style.KnCheckStatePreference
) : TwoStatePreference(context, attrs, 0, defStyleRes) {
    /**
     * Read from the theme attribute as a colour resource id; it is lazy so the theme is only read
     * when the first bind needs it.
     */
    private val checkedColor by lazy {
        TypedValue().apply {
            context.theme.resolveAttribute(R.attr.knCheckedColor, this, true)
        }.run {
            ContextCompat.getColor(
                context,
                resourceId
            )
        }
    }
    /**
     * Same hue as checkedColor at alpha 40 of 255, about 16% opacity, used as the row background
     * while checked.
     */
    private val checkedBackgroundColor by lazy {
        Color.argb(
            40,
            Color.red(checkedColor),
            Color.green(checkedColor),
            Color.blue(checkedColor)
        )
    }
    private val uncheckedColor by lazy {
        TypedValue().apply {
            context.theme.resolveAttribute(R.attr.knUncheckedColor, this, true)
        }.run { ContextCompat.getColor(context, resourceId) }
    }
    /**
     * Theme drawable put back as the row background when unchecked, replacing the translucent
     * colour set while checked.
     */
    private val uncheckedBackground by lazy {
        TypedValue().apply {
            context.theme.resolveAttribute(R.attr.knUncheckedBackground, this, true)
        }.run { ContextCompat.getDrawable(context, resourceId) }
    }
    /**
     * Read once at construction from the attributes or the default style; it is null when neither
     * sets it, and then the check text stays hidden.
     */
    val checkText: String? = context.obtainStyledAttributes(
        attrs,
        R.styleable.CheckStatePreference, defStyleAttr, defStyleRes
    ).getString(R.styleable.CheckStatePreference_checkText)
    private var clickListener: View.OnClickListener? = null
    /**
     * Takes effect only at the next bind, because bindCheckState is where the listener is attached
     * to the check text.
     */
    fun setOnCheckClickListener(listener: View.OnClickListener) {
        this.clickListener = listener
    }

    protected fun bindCheckState(holder: PreferenceViewHolder) {
        holder.findViewById(R.id.kn_preference_check_view)?.visibility =
            if (isChecked) View.VISIBLE else View.GONE
        (holder.findViewById(R.id.kn_preference_check_text) as? TextView)?.apply {
            text = checkText ?: ""
            visibility = if (isChecked && checkText?.isNotEmpty() == true) View.VISIBLE else View.GONE
            // The listener is attached only while the text is visible, so a hidden or unchecked
            // row's text never fires it.
            setOnClickListener(if (visibility == View.VISIBLE) clickListener else null)
        }
        holder.findViewById(android.R.id.summary)?.visibility =
            if (isChecked && !TextUtils.isEmpty(summary)) View.VISIBLE else View.GONE
        if (isChecked) {
            val titleView = holder.findViewById(android.R.id.title) as? TextView
            titleView?.setTextColor(checkedColor)
            // Only Iconics drawables are recoloured; any other icon drawable keeps its own
            // colours.
            val iconView = holder.findViewById(android.R.id.icon) as? ImageView
            (iconView?.drawable as? IconicsDrawable)?.color(com.mikepenz.iconics.IconicsColor.Companion.colorInt(checkedColor))
            holder.itemView.setBackgroundColor(checkedBackgroundColor)
        } else {
            val titleView = holder.findViewById(android.R.id.title) as? TextView
            titleView?.setTextColor(uncheckedColor)
            val iconView = holder.findViewById(android.R.id.icon) as? ImageView
            (iconView?.drawable as? IconicsDrawable)?.color(com.mikepenz.iconics.IconicsColor.Companion.colorInt(uncheckedColor))
            holder.itemView.background = uncheckedBackground
        }
    }

    // Unchecking is refused; a parent that listens for changes gets the final say.
    override fun callChangeListener(newValue: Any?): Boolean {
        // TwoStatePreference's click asks for !isChecked, so clicking a checked item passes false
        // here and it stays checked.
        if (newValue == false) return false
        return if (super.callChangeListener(newValue)) {
            if (parent is Preference.OnPreferenceChangeListener)
                (parent as Preference.OnPreferenceChangeListener).onPreferenceChange(this, newValue)
            else
                true
        } else false
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Runs after the base bind so that its visibility and colour changes override the default
        // binding.
        bindCheckState(holder)
    }
}
