/*
 * Lists the selectable interface languages. Each carries a code string, a display name written in
 * that language, and the Locale to apply.
 */
package app.locale;

import java.util.Locale;

public enum Language {
    EN("en", "English", Locale.ENGLISH),
    DE("de", "Deutsch", Locale.GERMAN),
    /**
     * FR, ZH and ZH_RTW use constants that carry a country as well as a language (fr_FR, zh_CN,
     * zh_TW). The entries built with new Locale(code) carry a language only.
     */
    FR("fr", "Français", Locale.FRANCE),
    JA("ja", "日本語", Locale.JAPANESE),
    KO("ko", "한국어", Locale.KOREAN),
    TH("th", "ภาษาไทย", new Locale("th")),
    ZH("zh", "简体中文", Locale.SIMPLIFIED_CHINESE),
    ZH_RTW("zh_rTW", "繁体中文", Locale.TAIWAN),
    ES("es", "España", new Locale("es")),
    AR("ar", "العربية", new Locale("ar")),
    RU("ru", "Русский", new Locale("ru")),
    HI("hi", "हिंदी", new Locale("hi")),
    ID("id", "Indonesia", new Locale("id")),
    IT("it", "Italiano", new Locale("it")),
    MS("ms", "Melayu", new Locale("ms")),
    PT("pt", "Português", new Locale("pt")),
    VI("vi", "Việt", new Locale("vi")),
    PL("pl", "Polski", new Locale("pl")),
    BG("bg", "български", new Locale("bg")),
    UK("uk", "українська мова", new Locale("uk")),
    TR("tr", "Türkçe", new Locale("tr")),
    SV("sv", "Svenska", new Locale("sv")),
    DA("da", "Dansk", new Locale("da")),
    NL("nl", "Holland", new Locale("nl")),
    FI("fi", "Suomi", new Locale("fi"));
    public final String code;
    public final String displayName;
    public final Locale locale;

    Language(String code, String displayName, Locale locale) {
        this.code = code;
        this.displayName = displayName;
        this.locale = locale;
    }

    public static Language[] all() {
        // Returns a new array on each call, in declaration order, so callers may change it without
        // affecting other callers.
        return new Language[]{EN, DE, FR, JA, KO, TH, ZH, ZH_RTW, ES, AR, RU, HI, ID, IT, MS, PT, VI, PL, BG, UK, TR, SV, DA, NL, FI};
    }

    public Locale getLocale() {
        return locale;
    }
}
