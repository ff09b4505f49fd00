package app.settings2

import android.os.Bundle
import android.view.View
import androidx.annotation.XmlRes
import androidx.preference.PreferenceFragmentCompat

/**
 * Preference screen base of the settings pages: loads a preference XML and shows its list without
 * item animations when the page turns them off.
 */
abstract class BasePreferenceFragment : PreferenceFragmentCompat() {

    fun showPreferenceScreen(@XmlRes preferencesResId: Int, rootKey: String?) {
        setPreferencesFromResource(preferencesResId, rootKey)
    }

    open fun isItemAnimationEnabled(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!isItemAnimationEnabled()) {
            listView.itemAnimator = null
        }
    }
}
