/*
 * Builds, off the main thread, the list of launchable non-system apps whose audio may be captured,
 * each with its label and icon. loadApps sets the state to LOADING. It then filters and sorts the
 * installed packages on the IO dispatcher and posts the list with EMPTY or SUCCESS. A call made
 * while already LOADING returns at once, and the private extensions are the per-package filters.
 */
package app.settings

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.ReflectUtil
import com.bravolia.module.kernel.widget.StateView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AudioSupportInternalAppsViewModel : ViewModel() {
    val appsLiveData = MutableLiveData<List<AudioApp>>()
    val stateLiveData = MutableLiveData<StateView.State>()

    companion object {
        // Packages in this set are dropped from the list by isNotExcludedApp.
        @Deprecated("The apps don't support internal audio")
        private val excludedPackages = setOf(
            "com.soundcloud.android",
            "com.spotify.music",
            "com.aspiro.tidal",
            "com.apple.android.music",
            "com.google.android.youtube",
        )
    }

    /**
     * An app allows playback capture if a bit in the hidden privateFlags field is set, as it is by
     * default for apps targeting API 29+. If the field cannot be read, only those apps qualify.
     */
    private fun ApplicationInfo.isCaptureAllowed(): Boolean {
        // For API 29+ targets, a readable Int field decides by bit 0x8000000, while a failed read
        // or a non-Int value counts as allowed.
        return if (targetSdkVersion >= Build.VERSION_CODES.Q) {
            runCatching { ReflectUtil.getFieldValue(ApplicationInfo::class.java, "privateFlags", this) as? Int }
                .getOrNull()?.let { it and 0x8000000 != 0 } ?: true
        } else {
            // For older targets a non-Int value becomes 0 and any exception yields false, so only
            // a readable field with the bit set qualifies.
            try {
                // Older targets need bit 0x8000000 of the hidden privateFlags field.
                val flag = ReflectUtil.getFieldValue(ApplicationInfo::class.java, "privateFlags", this) as? Int ?: 0
                flag and 0x8000000 != 0
            } catch (e: Exception) {
                false // Do not enable internal capture if we could not check the eligibility.
            }
        }
    }

    /**
     * The receiver is ApplicationInfo.flags; a preinstalled app carrying both FLAG_SYSTEM and
     * FLAG_UPDATED_SYSTEM_APP passes, one with only FLAG_SYSTEM does not.
     */
    private fun Int.isNotSystemApp(): Boolean {
        // A system app counts only once the user has updated it.
        return this and ApplicationInfo.FLAG_SYSTEM == 0 || this and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0
    }

    private fun ApplicationInfo.isNotExcludedApp(): Boolean {
        return packageName !in excludedPackages
    }

    fun loadApps(context: Context) {
        // The state is set with value on the caller's thread before launch, so loadApps must be
        // called on the main thread; results are posted from the IO thread.
        if (stateLiveData.value == StateView.State.LOADING) {
            return
        }

        stateLiveData.value = StateView.State.LOADING
        viewModelScope.launch(Dispatchers.IO) {
            val packageManager = context.packageManager
            val apps = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
                .mapNotNull {
                    // Conditions short-circuit in order, so the reflection in isCaptureAllowed
                    // runs only for launchable non-system packages.
                    if (packageManager.getLaunchIntentForPackage(it.packageName) != null &&
                        it.applicationInfo!!.flags.isNotSystemApp() &&
                        it.applicationInfo!!.isCaptureAllowed() &&
                        it.applicationInfo!!.isNotExcludedApp()
                    ) {
                        val label = it.applicationInfo!!.loadLabel(packageManager)
                        val icon = it.applicationInfo!!.loadIcon(packageManager)
                        // Apps with an empty label or no icon are left out.
                        if (label.isNotEmpty() && icon != null) {
                            AudioApp(
                                label = label,
                                icon = icon,
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                }
                .sortedBy { it.label.toString().lowercase() }
            appsLiveData.postValue(apps)
            stateLiveData.postValue(if (apps.isEmpty()) StateView.State.EMPTY else StateView.State.SUCCESS)
        }
    }
}
