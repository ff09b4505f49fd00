/*
 * Swaps the category layout for one that holds an action view. On every bind it reapplies that
 * view's visibility and click listener from the two fields. Both setters call notifyChanged so the
 * list rebinds this row, and setResetVisible skips the call when the value is unchanged.
 */
package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceViewHolder
import com.bravolia.module.kernel.R

/**
 * Preference category whose header carries an action (reset) at its right end; the action shows
 * only while reset is visible.
 */
class RightActionPreferenceCategory @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceCategoryStyle, defStyleRes: Int = 0
) : PreferenceCategory(context, attrs, defStyleAttr, defStyleRes) {
    private var actionClickListener: View.OnClickListener? = null
    private var resetVisible = false

    init {
        layoutResource = R.layout.kn_preference_category_action
    }

    fun setOnActionClickListener(listener: View.OnClickListener?) {
        actionClickListener = listener
        notifyChanged()
    }

    fun setResetVisible(visible: Boolean) {
        if (visible != resetVisible) {
            resetVisible = visible
            notifyChanged()
        }
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // If the bound layout has no view with this id, nothing is set and the header binds as a
        // plain category.
        holder.findViewById(R.id.kn_preference_action)?.apply {
            // GONE rather than INVISIBLE, so a hidden action takes no room in the header.
            visibility = if (resetVisible) View.VISIBLE else View.GONE
            setOnClickListener(actionClickListener)
        }
    }
}
