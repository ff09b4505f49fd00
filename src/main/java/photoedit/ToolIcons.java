package photoedit;

import com.melmevan.screenrecorder.R;

/**
 * Tab icons of the text tools that are drawables rather than font icons.
 */
public final class ToolIcons {
    public static final int textFont = R.drawable.pe_ic_text_font;
    public static final int textShadow = R.drawable.pe_ic_text_shadow;
}
