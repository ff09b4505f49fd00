package app.settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.SwitchPreferenceCompat
import app.ads.ConsentService
import config.AppConfig
import app.filepicker.UriUtils
import app.locale.MediaType
import app.settings2.BasePreferenceFragment
import com.mikepenz.iconics.utils.IconicsMenuInflaterUtil as MenuUtils
import app.util.setOrientation
import app.util.AppProcess
import app.util.FeatureFlags
import app.util.LocaleUtil
import app.util.Logger
import app.util.PrefsStore
import app.util.ResourceUtil
import app.util.ShareHelper
import app.util.StorageUtil
import app.util.ToastUtils
import com.bravolia.module.filepicker.FilePickerActivity
import com.bravolia.module.kernel.widget.preference.RightStringValuePreference
import com.melmevan.screenrecorder.R
import permissions.BasePermissionActivity as AppActivity
import com.melmevan.screenrecorder.ui.base.AppContainerActivity
import com.melmevan.screenrecorder.ui.faq.FaqActivity
import com.melmevan.screenrecorder.ui.main.MainActivity
import com.melmevan.screenrecorder.ui.webview.WebviewActivity
import java.io.File
import screenrecord.RecordController
import screenrecord.RecordEngine
import screenrecorder.ads.AdsFeatures
import screenrecorder.ads.RecordController as RecordsViewModel
import ui.annotation.ServiceLocator

class SettingsFragment : BasePreferenceFragment(), Preference.OnPreferenceChangeListener {
    /**
     * Declared before the option lists that use it. Properties initialise in order, so moving it
     * below them would leave those labels null.
     */
    private val AUTO_LABEL = ResourceUtil.getString(R.string.auto)

    private val engineOptions = arrayListOf(
        RecordEngine.System.name to RecordEngine.System.name,
        RecordEngine.VideoCRE.name to RecordEngine.VideoCRE.name
    )
    private val fpsOptions = arrayListOf(
        AUTO_LABEL to "0",
        "60FPS" to "60",
        "30FPS" to "30",
        "15FPS" to "15"
    )

    private val qualityOptions = arrayListOf(
        AUTO_LABEL to "0",
        ResourceUtil.getString(R.string.high) to "1",
        ResourceUtil.getString(R.string.medium) to "2",
        ResourceUtil.getString(R.string.low) to "3"
    )

    private val themeOptions = arrayListOf(
        AUTO_LABEL to "-1",
        ResourceUtil.getString(R.string.theme_dark) to "2",
        ResourceUtil.getString(R.string.theme_light) to "1")

    private val orientationOptions = arrayListOf(
        AUTO_LABEL to "0",
        ResourceUtil.getString(R.string.orientation_portrait) to "1",
        ResourceUtil.getString(R.string.orientation_landscape) to "2"
    )

    private val languageOptions = arrayListOf(
        AUTO_LABEL to "",
        "English" to "en",
        "Deutsch" to "de",
        "Français" to "fr",
        "日本語" to "ja",
        "한국어" to "ko",
        "ภาษาไทย" to "th",
        "简体中文" to "zh",
        "繁体中文" to "zh-rTW",
        "España" to "es",
        "العربية" to "ar",
        "Русский" to "ru",
        "Indonesia" to "id",
        "Italiano" to "it",
        "Melayu" to "ms",
        "Português" to "pt",
        "Việt" to "vi",
        "Polski" to "pl",
        "български" to "bg",
        "українська мова" to "uk",
        "Türkçe" to "tr",
        "Svenska" to "sv",
        "Dansk" to "da",
        "Holland" to "nl"
    )

    private val appConfig = ServiceLocator(AppConfig::class.java)
    private val recordConfig = ServiceLocator(RecordController::class.java)
    private var versionTapCount = 0
    /**
     * Lazy, so the lookup happens after the preference XML has been loaded in onCreatePreferences.
     */
    private  val audioPreference : RightStringValuePreference? by lazy { findPreference<RightStringValuePreference>(audioSettingsKey) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        MenuUtils.inflate(inflater, requireContext(), R.menu.menu_settings, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.settings_faq -> {
                openFaq()
            }
        }
        // Every menu item is reported as handled, including ids other than the FAQ item.
        return true
    }

    override fun onPreferenceChange(preference: Preference, newValue: Any?): Boolean {
        when (preference.key) {
            recordEngineKey -> {
                // Engine options use the enum name as both label and value, so valueOf gets back a
                // valid constant name.
                recordConfig.setRecordEngine(RecordEngine.valueOf(newValue.toString()))
            }
            resolutionKey -> {
                recordConfig.setVideoResolution(parseValue(newValue))
            }
            qualityKey -> {
                recordConfig.setVideoQuality(parseValue(newValue))
            }
            fpsKey -> {
                recordConfig.setVideoFps(parseValue(newValue))
            }
            orientationKey -> {
                recordConfig.setVideoOrientation(parseValue(newValue))
            }
            countdownKey -> {
                recordConfig.setCountdown(parseValue(newValue))
            }
            recordAudioKey -> {
                // The change is accepted at once (the method returns true), so the switch shows on
                // while the permission request is pending. Only the grant callback stores true.
                val shouldRecordAudio = newValue as Boolean
                if (shouldRecordAudio) {
                    (requireActivity() as AppActivity).requestPermissions(
                        arrayOf(Manifest.permission.RECORD_AUDIO),
                        {
                            recordConfig.setRecordAudio(true)
                        },
                        {
                            RecordsViewModel.showPermissionHintDialog(
                                requireContext(),
                                R.string.require_mic_permission,
                                R.string.grant_mic_permission, null
                            )

                            // On denial the stored flag and the switch are both turned back off.
                            // Setting isChecked directly does not call this listener again.
                            recordConfig.setRecordAudio(false)
                            (preference as SwitchPreferenceCompat).isChecked = false
                        }
                    )
                } else {
                    recordConfig.setRecordAudio(false)
                }
            }
            recordShakeKey -> {
                recordConfig.setShakeToStopRecord(newValue as Boolean)
            }
            RECORD_SCREEN_OFF_KEY -> {
                recordConfig.setKeepRecordWhenScreenOff(newValue as Boolean)
            }
            HIDE_BUBBLE_KEY -> {
                recordConfig.setHideBubbleWhenRecord(newValue as Boolean)
            }
            themeKey -> {
                appConfig.setTheme(parseValue(newValue))
                setOrientation(parseValue(newValue))
            }
            // The cast makes newValue a String for the two calls below. It throws if the value is
            // of any other type.
            languageKey -> {
                newValue as String
                appConfig.setLanguage(newValue)
                // Besides storing the code, this applies the locale to the application and starts
                // MainActivity so its screens show the new language.
                applyLanguage(newValue)
            }
            PRIVACY_OPTION_KEY -> {
                ServiceLocator(ConsentService::class.java).showPrivacyOptionsForm(
                    activity
                )
            }
        } // end when
        // Always true, so every change is persisted by the preference, including record-audio
        // before its permission result arrives.
        return true
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The XML must be loaded before any findPreference call below. Until then the lookups
        // return null and each setup step is skipped.
        setPreferencesFromResource(R.xml.setting_preferences, rootKey)

        setupListPreference(
            findPreference(resolutionKey),
            resolutionOptions,
            recordConfig.getVideoResolution()
        )
        setupListPreference(findPreference(qualityKey), qualityOptions, recordConfig.getVideoQuality())
        setupListPreference(findPreference(fpsKey), fpsOptions, recordConfig.getVideoFps())
        setupListPreference(findPreference(orientationKey), orientationOptions, recordConfig.getVideoOrientation())
        setupListPreference(findPreference(countdownKey), countdownOptions, recordConfig.getCountdown())
        setupListPreference(findPreference(themeKey), themeOptions, appConfig.getTheme())

        if (AppProcess.isVideoEngineSelectable()) {
            setupListPreference(
                findPreference(recordEngineKey),
                engineOptions,
                recordConfig.getRecordEngine()
            )
        } else {
            // When the engine cannot be chosen, the entry is hidden and gets no change listener.
            findPreference<ListPreference>(recordEngineKey)?.setVisible(false)
        }

        // Either the audio settings entry or the plain record-audio switch is shown
        if (AdsFeatures.supportsInternalAudio()) {
            updateAudioSourceSummary(audioPreference)
            findPreference<Preference>(recordAudioKey)?.setVisible(false)
        } else {
            audioPreference?.setVisible(false)
            findPreference<SwitchPreferenceCompat>(recordAudioKey)?.apply {
                this.isChecked = recordConfig.isRecordAudio()
                // The listener is attached only in this branch, because the switch is hidden when
                // internal audio is supported.
                setOnPreferenceChangeListener(this@SettingsFragment)
            }
        }

        if(AdsFeatures.supportsLanguageSetting()){
            // Only the language list shows its current entry as its summary.
            setupListPreference(findPreference(languageKey), languageOptions, appConfig.getLanguage(),showDefaultSummary = true)
        }else{
            findPreference<ListPreference>(languageKey)?.setVisible(false)
        }


        findPreference<SwitchPreferenceCompat>(recordShakeKey)?.apply {
            this.isChecked = recordConfig.isShakeToStopRecord()
            setOnPreferenceChangeListener(this@SettingsFragment)
        }

        findPreference<SwitchPreferenceCompat>(HIDE_BUBBLE_KEY)?.apply {
            this.isChecked = recordConfig.isHideBubbleWhenRecord()
            setOnPreferenceChangeListener(this@SettingsFragment)
        }

        findPreference<SwitchPreferenceCompat>(RECORD_SCREEN_OFF_KEY)?.apply {
            this.isChecked = recordConfig.isKeepRecordWhenScreenOff()
            setOnPreferenceChangeListener(this@SettingsFragment)
        }

        findPreference<Preference>(savePathKey)?.apply {
            if (FeatureFlags.isSdkAtLeast(Build.VERSION_CODES.R)) {
                // the save path can't be chosen from Android 11 on
                this.parent?.isVisible = false
            } else {
                val extension = MediaType.MP4.extension()
                // The stored path is looked up for the MP4 extension.
                this.summary = appConfig.getSavePath(extension)
            }
        }
        findPreference<Preference>(versionKey)?.apply {
            this.summary = "1.3.3"
        }

        findPreference<Preference>(PRIVACY_OPTION_KEY)?.setOnPreferenceClickListener { onPreferenceChange(it, null) }
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        return when (preference.key) {
            savePathKey -> {
                openFilePicker()
                true
            }
            faqKey -> {
                openFaq()
                true
            }
            privacyKey -> {
                openPrivacyPolicy()
                true
            }
            feedbackKey -> {
                ShareHelper.showFeedbackDialog(requireContext())
                true
            }
            rateKey -> {
                ShareHelper.rateApp(requireContext())
                true
            }
            versionKey -> {
                // Pre-increment, so the 21st tap is the first to toggle. The counter then resets,
                // and each further 21 taps flips the stored flag again.
                if (++versionTapCount > 20) {
                    val cs = !PrefsStore.getBoolean("cs_k_d", false)
                    PrefsStore.putBoolean("cs_k_d", cs)
                    ToastUtils.show(if (cs) "On" else "Off")
                    versionTapCount = 0
                }
                true
            }
            audioSettingsKey -> {
                val title = getString(R.string.record_audio_settings)
                AppContainerActivity.startForResult(
                    this,
                    18,
                    AudioSettingsFragment::class.java,
                    title
                )
                true
            }
            else -> {
                // Other keys fall through to the base handling.
                super.onPreferenceTreeClick(preference)
            }
        }
    }

    private fun applyLanguage(value: String) {
        LocaleUtil.applyLanguage(requireContext().applicationContext, value)
        // Uses this fragment's context, so it must run while the fragment is attached.
        MainActivity.companion.start(requireContext(), true)
    }

    private fun openFilePicker() {
        val dirs: ArrayList<String>
        val i = Intent(requireContext(), FilePickerActivity::class.java)
        var returnType = 1
        i.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, false)
        i.putExtra("nononsense.intent.ALLOW_CREATE_DIR", false)
        i.putExtra("nononsense.intent.MODE", returnType)
        if (AdsFeatures.usesScopedStorage()) {
            dirs = StorageUtil.getStorageVolumes(activity)
        } else {
            dirs = arrayListOf(Environment.getExternalStorageDirectory().absolutePath)
        }

        val startPaths = ArrayList<String>()
        for (d in dirs) {
            val file = File(d)
            // A directory that cannot be executed cannot be entered, so it is not offered as a
            // start path. Plain files and missing paths are still added.
            if (file.isDirectory && !file.canExecute()) continue
            startPaths.add(d)
        }

        i.putStringArrayListExtra("nononsense.intent.START_PATH", startPaths)
        // Request code 17 is matched in onActivityResult to store the chosen folder.
        startActivityForResult(i, 17)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 17 && resultCode == Activity.RESULT_OK) {
            var file: File
            // A cancelled or empty pick leaves the save path unchanged.
            val uri = data?.data ?: return
            try {
                file = UriUtils.toFile(uri)
                val path = file.path
                ServiceLocator(AppConfig::class.java).setSavePath(path)
                findPreference<Preference>(savePathKey)?.apply { this.summary = path }
            } catch (e: Exception) {
                Logger.error("Settings", e, "file picker")
            }
        } else if (requestCode == 18) {
            // Re-read the audio source so the summary reflects any edit made in the audio settings
            // screen.
            updateAudioSourceSummary(audioPreference)
        }
    }



    private fun openFaq() {
        FaqActivity.start(requireContext())
    }

    private fun openPrivacyPolicy() {
        WebviewActivity.start(requireContext(), "https://developer.example/privacy_recorder.html", getString(R.string.kn_privacy))
    }
    private fun updateAudioSourceSummary(pref: RightStringValuePreference?) {
        // Null when the audio settings entry is absent from the XML, in which case there is
        // nothing to update.
        pref ?: return
        val source = recordConfig.getAudioSource()
        pref.setValueText(AudioSettingsFragment.labelOf(source))
        pref.setSummary(AudioSettingsFragment.volumeSummaryOf(source, recordConfig))
    }


    private fun setupListPreference(pref: ListPreference?, options: List<Pair<String, String>>, value: Any, showDefaultSummary : Boolean = false) {
        if (pref == null) return
        with(pref) {
            entries = options.map { it.first }.toTypedArray()
            entryValues = options.map { it.second }.toTypedArray()
            // The value is stored as text and must equal one of the entry values for an item to
            // show as selected. For example, an fps of 60 becomes "60".
            this.value = value.toString()
            onPreferenceChangeListener = this@SettingsFragment
            if(showDefaultSummary){
                // This compares each entry value with the raw value passed in. If nothing matches,
                // the summary falls back to the first entry, the Auto label.
                val index = entryValues.indexOfFirst { item -> item == value  }
                summary =   if (index >= 0) entries[index] else entries[0]
            }
        }
    }

    companion object {
        /**
         * Keys are resolved from resources once, when the class loads. They must match the keys
         * used in R.xml.setting_preferences.
         */
        val audioSettingsKey = ResourceUtil.getString(R.string.key_audio_settings)

        val recordEngineKey = ResourceUtil.getString(R.string.key_record_engine)
        val resolutionKey = ResourceUtil.getString(R.string.key_resolution)
        val qualityKey = ResourceUtil.getString(R.string.key_quality)
        val fpsKey = ResourceUtil.getString(R.string.key_fps)
        val orientationKey = ResourceUtil.getString(R.string.key_orientation)
        val countdownKey = ResourceUtil.getString(R.string.key_countdown)
        val recordAudioKey = ResourceUtil.getString(R.string.key_record_audio)
        val recordShakeKey = ResourceUtil.getString(R.string.key_record_shake)
        val RECORD_SCREEN_OFF_KEY = ResourceUtil.getString(R.string.key_record_screenoff)
        val HIDE_BUBBLE_KEY = ResourceUtil.getString(R.string.key_record_hide_bubble)
        val savePathKey = ResourceUtil.getString(R.string.key_savepath)
        val themeKey = ResourceUtil.getString(R.string.key_theme)
        val faqKey = ResourceUtil.getString(R.string.key_faq)
        val privacyKey = ResourceUtil.getString(R.string.key_privacy)
        val languageKey = ResourceUtil.getString(R.string.key_language)
        val feedbackKey = ResourceUtil.getString(R.string.key_feedback)
        val versionKey = ResourceUtil.getString(R.string.key_version)
        val rateKey = ResourceUtil.getString(R.string.key_rate)
        val PRIVACY_OPTION_KEY = ResourceUtil.getString(R.string.key_setting_privacy_option)

        /**
         * Each resolution n gives the label "nP" and the stored value "n". For example, 720 would
         * give "720P" to "720".
         */
        val resolutionOptions: List<Pair<String, String>> =
            RecordsViewModel.getResolutions().map { "${it}P" to it.toString() }

        val countdownOptions: ArrayList<Pair<String, String>> = arrayListOf(
            "3s" to "3",
            "5s" to "5",
            "10s" to "10"
        )

        /**
         * Every list here except language and engine stores numeric strings, such as "0" for Auto
         * or "-1" for the Auto theme. This throws if the value is not a String or not an integer.
         */
        private fun parseValue(value: Any?): Int {
            return (value as String).toInt()
        }
    }
}
