package screenrecorder.ads;

/**
 * Which settings the settings tab offers.
 */
public class AdsFeatures {
    /**
     * The audio settings page (audio source and volumes) replaces the plain record-audio switch; the
     * page itself hides the internal-audio sources below Android 10.
     */
    public static boolean supportsInternalAudio() {
        return true;
    }

    public static boolean supportsLanguageSetting() {
        return true;
    }

    /**
     * The save-folder picker offers every storage volume (SD cards too) rather than the primary one
     * only, when external SD cards are enabled.
     */
    public static boolean usesScopedStorage() {
        return FeatureToggles.isExternalSdCardEnabled();
    }
}
