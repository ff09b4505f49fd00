package com.bravolia.module.kernel.widget.preference

import android.content.Context
import android.util.AttributeSet
import androidx.preference.Preference
import androidx.preference.PreferenceCategory

/**
 * Group of [CheckStatePreference] rows of which one is checked at a time. Its value is the key of
 * the checked row: a row that is checked by the user is offered to this group's change listener
 * as that key, and the group moves the check to it once the listener accepts.
 */
class CheckStateGroupPreference @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.preference.R.attr.preferenceCategoryStyle, defStyleRes: Int = 0
) : PreferenceCategory(context, attrs, defStyleAttr, defStyleRes), Preference.OnPreferenceChangeListener {

    var checkedKey: String? = null
        private set

    fun setCheckedKey(key: String?) {
        checkedKey = key
        for (i in 0 until preferenceCount) {
            (getPreference(i) as? CheckStatePreference)?.let { it.isChecked = it.key == key }
        }
    }

    /** Called by a row being checked; the row's own check is left to this group. */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        if (newValue != true) return false
        val previous = checkedKey
        setCheckedKey(preference.key)
        if (!callChangeListener(preference.key)) {
            setCheckedKey(previous)
        }
        return false
    }
}
