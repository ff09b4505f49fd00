/*
 * Turns a language code into a Locale and applies it to a context's resources. getLocale looks up
 * the upper-cased code as a Language enum constant and falls back to the system configuration's
 * locale. applyLanguage writes that locale into the resource configuration, adding the layout
 * direction from API level 17, then pushes it with updateConfiguration.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

import app.locale.Language;

/**
 * 语言相关
 */

public class LocaleUtil {

    private static final String TAG = "LanguageUtil";

    public static void applyLanguage(Context context, String languageCode) {
        Locale locale = getLocale(languageCode);
        if (locale != null) {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            if (FeatureFlags.isAtLeast(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
                // 设置方向
                configuration.setLayoutDirection(locale);
            }
            if (FeatureFlags.isAtLeast(Build.VERSION_CODES.N)) {
                // From API level N the setter is used; older levels only offer the public locale
                // field.
                configuration.setLocale(locale);
            } else {
                configuration.locale = locale;
            }
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * 根据传入的语言标识获取对应locale
     *
     * @param languageCode code of language
     */
    public static Locale getLocale(String languageCode) {
        Locale localeConverted = null;
        if (!TextUtils.isEmpty(languageCode)) {
            try {
                // Upper-casing with Locale.ROOT keeps the lookup independent of the device
                // language, so a code such as "en" is looked up as "EN". A code matching no
                // constant throws, is logged, and leaves the result null.
                localeConverted = (Language.valueOf(languageCode.toUpperCase(Locale.ROOT))).getLocale();
            } catch (Exception e) {
                Logger.error(TAG, e, "getLanguageType failed");
            }
        }
        // Empty codes, failed lookups and constants without a locale all land here. In each case
        // the system configuration's locale is returned.
        if (localeConverted == null) {
            Configuration sysConfiguration = Resources.getSystem().getConfiguration();
            localeConverted = sysConfiguration.locale;
        }
        return localeConverted;
    }

}
