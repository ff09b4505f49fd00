package action;

import android.text.Layout;

/**
 * What the text tool pages change on the text tool (app.tool.TextTool). The pages call the
 * default methods; each one names the text tool's own setter or getter for the same value.
 */
public interface TextAction {

    int getTextSize();

    void setTextSize(int textSize);

    int getTextColor();

    void setTextColor(int color);

    int getTextAlpha();

    void setAlpha(int alpha);

    int getBgColor();

    void setBgColor(int color);

    int getBgAlpha();

    void setBgAlpha(int alpha);

    Layout.Alignment getTextAlignment();

    void setAlignment(Layout.Alignment alignment);

    /**
     * Typeface style flags (Typeface.BOLD, Typeface.ITALIC).
     */
    int getTextStyle();

    void setTextStyle(int style);

    /**
     * Whether the text is underlined.
     */
    boolean hasEditableSelection();

    void setUnderline(boolean underline);

    int getStrokeColor();

    void setStrokeColor(int color);

    float getStrokeWidth();

    void setStrokeWidth(float width);

    int getShadowColor();

    void setShadowColor(int color);

    float getShadowRadius();

    void setShadowRadius(float radius);

    default void setTextAlpha(int alpha) {
        setAlpha(alpha);
    }

    default void setTextAlignment(Layout.Alignment alignment) {
        setAlignment(alignment);
    }

    default int getStyleFlags() {
        return getTextStyle();
    }

    default void setStyleFlags(int flags) {
        setTextStyle(flags);
    }

    /**
     * The switch on the format page is the underline.
     */
    default boolean isSwitchOn() {
        return hasEditableSelection();
    }

    default void setSwitchOn(boolean on) {
        setUnderline(on);
    }

    /**
     * The shadow page's slider sets the shadow radius.
     */
    default float getShadowAlpha() {
        return getShadowRadius();
    }

    default void setShadowAlpha(float radius) {
        setShadowRadius(radius);
    }

    /**
     * Applies the slider value again after a colour change.
     */
    default void applyShadowAlpha(Float radius) {
        setShadowRadius(radius);
    }
}
