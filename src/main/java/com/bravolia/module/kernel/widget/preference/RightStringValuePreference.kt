/*
 * Puts a value TextView into the preference's widget slot and fills it on bind from valueText.
 * setValueText triggers a rebind only when the new text differs by equals.
 */
package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.bravolia.module.kernel.R

/**
 * Preference row that shows a value text at its right end, beside the title and summary.
 */
class RightStringValuePreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceStyle, defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {
    private var valueText: CharSequence? = null

    init {
        widgetLayoutResource = R.layout.kn_preference_right_value
    }

    fun setValueText(text: CharSequence?) {
        if (text != valueText) {
            valueText = text
            notifyChanged()
        }
    }

    /**
     * Null is shown as empty text, so a reused row view does not keep an older value.
     */
    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.kn_preference_value_text) as? TextView)?.text = valueText ?: ""
    }
}
