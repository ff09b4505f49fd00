/*
 * Binds the audio settings screen to the recording controller and writes every user change
 * straight back to it. onCreatePreferences inflates the screen and reads the current source,
 * volumes and noise-reduction flag. It then attaches this fragment as the change listener and
 * calls updatePreferenceStates. Each later change goes through onPreferenceChange, which updates
 * the controller and re-runs updatePreferenceStates, so slider, category and reset visibility
 * follow the stored source. Volumes are stored as fractions and shown as whole percents, and
 * choosing a microphone source stores it only after the record-audio permission is granted.
 */
package app.settings

import android.Manifest
import android.media.audiofx.AcousticEchoCanceler
import android.media.audiofx.NoiseSuppressor
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import app.settings2.BasePreferenceFragment
import app.util.FeatureFlags
import app.util.ResourceUtil
import com.bravolia.module.kernel.widget.preference.CheckStateGroupPreference
import com.bravolia.module.kernel.widget.preference.CheckStatePreference
import com.bravolia.module.kernel.widget.preference.RightActionPreferenceCategory
import com.bravolia.module.kernel.widget.preference.SliderPreference
import com.melmevan.screenrecorder.R
import permissions.BasePermissionActivity as AppActivity
import com.melmevan.screenrecorder.ui.base.AppContainerActivity
import screenrecord.AudioSource
import screenrecord.RecordController
import screenrecorder.ads.RecordController as RecordsViewModel
import ui.annotation.ServiceLocator

/**
 * Audio settings: the audio source as a checkable group (mute / mic / internal /
 * mic+internal), volume sliders inside [RightActionPreferenceCategory] with a reset
 * action in its header, and noise reduction.
 */
internal class AudioSettingsFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {

    /**
     * Resolved from the service locator on first use; it holds the audio source, per-source
     * volumes and noise-reduction flag that this screen reads and writes.
     */
    private val recordConfigService: RecordController by lazy { ServiceLocator.getService(RecordController::class.java) }
    /**
     * Each lazy lookup keeps its first result, null included, so none may be read before
     * showPreferenceScreen in onCreatePreferences has inflated the screen.
     */
    private val groupPreference by lazy { findPreference<CheckStateGroupPreference>(audioSourceGroupKey) }
    private val categoryPreference by lazy { findPreference<RightActionPreferenceCategory>(audioVolumeGroupKey) }
    /**
     * Both sliders are looked up inside the volume category, so both are null if that category is
     * missing.
     */
    private val internalVolumePreference by lazy { categoryPreference?.findPreference<SliderPreference>(internalVolumeKey) }
    private val micVolumePreference by lazy { categoryPreference?.findPreference<SliderPreference>(micVolumeKey) }

    /**
     * Built once, so the same listener instances go to the check preferences and to the category
     * header.
     */
    private val supportAppsClickListener = View.OnClickListener(::onSupportAppsClick)
    private val resetVolumeClickListener = View.OnClickListener(::onResetVolumeClick)

    private fun onSupportAppsClick(v: View) {
        AppContainerActivity.start(
            requireContext(),
            AudioSupportInternalAppsFragment::class.java,
            getString(R.string.record_audio_internal_support_apps),
        )
    }

    /**
     * Resets only the sliders currently shown. With source Mic, the internal slider is hidden, so
     * only the mic slider goes to 100; onPreferenceChange then stores 100 / 100 = 1.0 and re-runs
     * updatePreferenceStates, which hides the reset action because the visible value now equals
     * 100.
     */
    private fun onResetVolumeClick(v: View) {
        val sliders = mutableListOf<SliderPreference?>()
        if (micVolumePreference?.isVisible == true) {
            micVolumePreference?.setValue(100)
            sliders += micVolumePreference
        }
        if (internalVolumePreference?.isVisible == true) {
            internalVolumePreference?.setValue(100)
            sliders += internalVolumePreference
        }
        // Each reset slider is passed through onPreferenceChange directly, so the controller
        // receives the new volume as well as the slider.
        sliders.forEach { it?.let { pref -> onPreferenceChange(pref, 100) } }
    }

    override fun isItemAnimationEnabled(): Boolean = false

    /**
     * True on API 29 (Q) and above; gates both internal-sound choices and the internal volume
     * slider.
     */
    private val supportsInternalAudio: Boolean get() = FeatureFlags.isSdkAtLeast(Build.VERSION_CODES.Q)

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        showPreferenceScreen(R.xml.audio_more_setting_preferences, rootKey)

        // Current state used to bind the preferences below.
        val audioSource = recordConfigService.audioSource
        // Stored volumes are fractions; multiplying by 100 and truncating with toInt gives the
        // slider value, so 0.755 becomes 75.
        val micVolumePercent = recordConfigService.getAudioSourceVolume(AudioSource.Mic) * 100
        val internalVolumePercent = recordConfigService.getAudioSourceVolume(AudioSource.Internal) * 100

        // The two internal-sound entries open the supported-apps list (API 29+); hidden otherwise.
        if (supportsInternalAudio) {
            findPreference<CheckStatePreference>(audioSourceInternalKey)
                ?.setOnCheckClickListener(supportAppsClickListener)
            findPreference<CheckStatePreference>(audioSourceMicInternalKey)
                ?.setOnCheckClickListener(supportAppsClickListener)
        } else {
            findPreference<CheckStatePreference>(audioSourceInternalKey)?.isVisible = false
            findPreference<CheckStatePreference>(audioSourceMicInternalKey)?.isVisible = false
        }

        groupPreference?.apply {
            // Reverse lookup of the stored source in sourceByKey; if no key maps to it, null is
            // passed and nothing is checked.
            val checkedKey = sourceByKey.entries.firstOrNull { it.value == audioSource }?.key
            setCheckedKey(checkedKey)
            setOnPreferenceChangeListener(this@AudioSettingsFragment)
        }
        categoryPreference?.apply {
            setOnActionClickListener(resetVolumeClickListener)
        }
        // Below API 29 the internal slider is hidden and gets no listener, and
        // updatePreferenceStates keeps it hidden there.
        internalVolumePreference?.apply {
            if (supportsInternalAudio) {
                setValue(internalVolumePercent.toInt())
                setOnPreferenceChangeListener(this@AudioSettingsFragment)
            } else {
                isVisible = false
            }
        }
        micVolumePreference?.apply {
            setValue(micVolumePercent.toInt())
            setOnPreferenceChangeListener(this@AudioSettingsFragment)
        }
        findPreference<CheckBoxPreference>(noiseReductionKey)?.apply {
            // Shown only when the device offers a noise suppressor or an echo canceler, but the
            // stored flag is bound either way.
            isVisible = NoiseSuppressor.isAvailable() || AcousticEchoCanceler.isAvailable()
            setChecked(recordConfigService.isAudioNoiseReduction)
            setOnPreferenceChangeListener(this@AudioSettingsFragment)
        }

        // Computes the initial slider, category and reset visibility from the controller after all
        // bindings are in place.
        updatePreferenceStates()
    }

    /**
     * Recomputes visibility from stored state, not from the widgets. The reset action shows only
     * if a visible slider is not at 100: MicInternal with internal 80 and mic 100 shows it, while
     * Mic with mic 100 and internal 40 does not, since the internal slider is hidden.
     */
    private fun updatePreferenceStates() {
        val audioSource = recordConfigService.audioSource

        val micVolumePercent = (recordConfigService.getAudioSourceVolume(AudioSource.Mic) * 100).toInt()
        val internalVolumePercent = (recordConfigService.getAudioSourceVolume(AudioSource.Internal) * 100).toInt()

        internalVolumePreference?.isVisible =
            supportsInternalAudio &&
                (audioSource == AudioSource.Internal || audioSource == AudioSource.MicInternal)

        micVolumePreference?.isVisible = audioSource == AudioSource.Mic || audioSource == AudioSource.MicInternal

        categoryPreference?.apply {
            isVisible = audioSource != AudioSource.Mute
            setResetVisible(
                isVisible &&
                    when {
                        internalVolumePreference?.isVisible == true && micVolumePreference?.isVisible == true -> internalVolumePercent != 100 || micVolumePercent != 100
                        internalVolumePreference?.isVisible == true -> internalVolumePercent != 100
                        micVolumePreference?.isVisible == true -> micVolumePercent != 100
                        else -> false
                    },
            )
        }
    }

    /**
     * Returns true in every branch, including unknown keys, mismatched value types and the mic
     * case, whose outcome arrives later through the permission callbacks.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when {
            preference.key == audioSourceGroupKey && newValue is String -> {
                // A group value with no entry in sourceByKey is accepted without changing
                // anything.
                val newSource = sourceByKey[newValue] ?: return true
                // Mic-including sources (Mic / MicInternal) require RECORD_AUDIO.
                if (newSource == AudioSource.Mic || newSource == AudioSource.MicInternal) {
                    (requireActivity() as AppActivity).requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        {
                            recordConfigService.audioSource = newSource
                            updatePreferenceStates()
                        },
                        {
                            RecordsViewModel.showPermissionHintDialog(
                                requireContext(),
                                R.string.require_mic_permission,
                                R.string.grant_mic_permission, null,
                            )
                            // Restore the visible selection to the actual source after denial.
                            groupPreference?.setCheckedKey(
                                sourceByKey.entries.firstOrNull { it.value == recordConfigService.audioSource }?.key,
                            )
                        },
                    )
                } else {
                    // Mute and Internal need no permission and are stored at once.
                    recordConfigService.audioSource = newSource
                    updatePreferenceStates()
                }
            }
            (preference.key == internalVolumeKey || preference.key == micVolumeKey) && newValue is Int -> {
                // Slider values are percents; dividing by 100 stores a fraction, so 65 is saved as
                // 0.65.
                if (preference.key == internalVolumeKey) {
                    recordConfigService.setAudioSourceVolume(
                        AudioSource.Internal,
                        newValue.toFloat() / 100,
                    )
                } else {
                    recordConfigService.setAudioSourceVolume(
                        AudioSource.Mic,
                        newValue.toFloat() / 100,
                    )
                }
                updatePreferenceStates()
            }
            // Only the flag is stored; no other preference depends on it, so no refresh follows.
            preference.key == noiseReductionKey && newValue is Boolean -> {
                recordConfigService.isAudioNoiseReduction = newValue
            }
        }
        return true
    }

    companion object {
        /**
         * All keys are read from string resources once, when the companion is first initialized.
         */
        private val audioSourceGroupKey: String = ResourceUtil.getString(R.string.key_audio_source_group)
        private val audioSourceMuteKey: String = ResourceUtil.getString(R.string.key_audio_source_mute)
        private val audioSourceMicKey: String = ResourceUtil.getString(R.string.key_audio_source_mic)
        private val audioSourceInternalKey: String = ResourceUtil.getString(R.string.key_audio_source_internal)
        private val audioSourceMicInternalKey: String = ResourceUtil.getString(R.string.key_audio_source_mic_internal)

        /** Preference key ↔ AudioSource lookup — single source of truth for read & write. */
        private val sourceByKey = mapOf(
            audioSourceMuteKey to AudioSource.Mute,
            audioSourceMicKey to AudioSource.Mic,
            audioSourceInternalKey to AudioSource.Internal,
            audioSourceMicInternalKey to AudioSource.MicInternal,
        )

        /**
         * Display labels per source; labelOf returns null for any source not in this map.
         */
        private val labelBySource = mapOf(
            AudioSource.Mute to ResourceUtil.getString(R.string.record_audio_source_mute),
            AudioSource.Mic to ResourceUtil.getString(R.string.record_audio_source_mic),
            AudioSource.Internal to ResourceUtil.getString(R.string.record_audio_source_internal),
            AudioSource.MicInternal to ResourceUtil.getString(R.string.record_audio_source_internal_mic),
        )

        /** Display label of [source]. */
        fun labelOf(source: AudioSource): String? = labelBySource[source]

        private val audioVolumeGroupKey: String = ResourceUtil.getString(R.string.key_audio_volume_group)
        private val internalVolumeKey: String = ResourceUtil.getString(R.string.key_audio_volume_internal)
        private val micVolumeKey: String = ResourceUtil.getString(R.string.key_audio_volume_microphone)
        private val noiseReductionKey: String = ResourceUtil.getString(R.string.key_audio_noise_reduction)

        /**
         * One-line volume summary for [source]; null for mute.
         */
        fun volumeSummaryOf(source: AudioSource, recordConfigService: RecordController): String? = when (source) {
            // Mic and Internal report their own volume; MicInternal lists internal first, then
            // mic, so volumes 0.8 and 0.5 give "80% / 50%"; Mute and any other source give null.
            AudioSource.Mic,
            AudioSource.Internal,
            -> "${(recordConfigService.getAudioSourceVolume(source) * 100).toInt()}%"
            AudioSource.MicInternal -> "${(recordConfigService.getAudioSourceVolume(AudioSource.Internal) * 100).toInt()}%" +
                " / ${(recordConfigService.getAudioSourceVolume(AudioSource.Mic) * 100).toInt()}%"
            else -> null
        }
    }
}
