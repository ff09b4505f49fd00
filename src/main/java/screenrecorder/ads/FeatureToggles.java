/*
 * Exposes app feature switches. Two are fixed constants, and two read boolean remote configuration
 * keys.
 */
package screenrecorder.ads;

import app.util.ConfigUtil;

public class FeatureToggles {
    public static boolean isAdsDisabled() {
        return false;
    }

    public static boolean isDefaultEnabled() {
        return true;
    }
    public static boolean isRatingDisabled() {
        return ConfigUtil.getBoolean3("disable_rating");
    }
    public static boolean isExternalSdCardEnabled() {
        return ConfigUtil.getBoolean3("enable_external_sd_card");
    }
}
