package app.text.direction;

/**
 * How the direction of a paragraph of text is found.
 */
public enum TextDirectionMode {
    LTR,
    RTL,
    FIRST_STRONG_LTR,
    FIRST_STRONG_RTL,
    ANY_RTL_LTR,
    LOCALE
}
