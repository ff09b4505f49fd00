package config;

/**
 * Whether the app applies its own language setting (AppConfig.getLanguage) at start. The app ships
 * its language list (app.locale.Language), so it does.
 */
public final class LocaleSettings {
    public static boolean isEnabled() {
        return true;
    }
}
