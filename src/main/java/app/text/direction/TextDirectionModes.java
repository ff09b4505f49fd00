package app.text.direction;

public final class TextDirectionModes {
    public static final TextDirectionMode LTR = TextDirectionMode.LTR;
    public static final TextDirectionMode RTL = TextDirectionMode.RTL;
    public static final TextDirectionMode FIRST_STRONG_LTR = TextDirectionMode.FIRST_STRONG_LTR;
    public static final TextDirectionMode FIRST_STRONG_RTL = TextDirectionMode.FIRST_STRONG_RTL;
    public static final TextDirectionMode ANY_RTL_LTR = TextDirectionMode.ANY_RTL_LTR;
    public static final TextDirectionMode LOCALE = TextDirectionMode.LOCALE;

    private TextDirectionModes() {
    }
}
