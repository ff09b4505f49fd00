package style;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Paint and wrap settings of one text sticker; buildLayout lays the text out with them.
 * The sticker keeps the text colour under "background colour", the text alpha under "color",
 * the Typeface style flags under "max lines" and the underline under "bold".
 */
public class TextStyle {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public String text;
    public int width = 1;
    public float textSize;
    public float autoTextSize = -1;
    public int textColor = 0xFFFF0000;
    public int alpha = 255;
    public int typefaceStyle = Typeface.NORMAL;
    public boolean underline;
    public boolean padEnabled;
    public Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;

    public TextStyle() {
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public TextStyle setStyle(Paint.Style style) {
        paint.setStyle(style);
        return this;
    }

    public Paint.Style getStyle() {
        return paint.getStyle();
    }

    public TextStyle setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        return this;
    }

    public float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    /**
     * The text colour; its alpha is set apart by setColor.
     */
    public TextStyle setBackgroundColor(int color) {
        textColor = color;
        return this;
    }

    public int getBackgroundColor() {
        return textColor;
    }

    /**
     * The text alpha, 0 to 255.
     */
    public TextStyle setColor(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public int getColor() {
        return alpha;
    }

    /**
     * Typeface style flags, Typeface.BOLD and Typeface.ITALIC.
     */
    public TextStyle setMaxLines(int style) {
        typefaceStyle = style;
        return this;
    }

    public int getMaxLines() {
        return typefaceStyle;
    }

    /**
     * Underline.
     */
    public TextStyle setBold(boolean underline) {
        this.underline = underline;
        return this;
    }

    public boolean isBold() {
        return underline;
    }

    public TextStyle setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public TextStyle setText(String text) {
        this.text = text;
        return this;
    }

    public String getText() {
        return text;
    }

    public TextStyle setTextSize(float textSize) {
        this.textSize = textSize;
        return this;
    }

    public float getTextSize() {
        return textSize;
    }

    public TextStyle setAlignment(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public Layout.Alignment getAlignment() {
        return alignment;
    }

    public TextStyle setPadEnabled(boolean padEnabled) {
        this.padEnabled = padEnabled;
        return this;
    }

    public TextStyle setShadow(float radius, float dx, float dy, int color) {
        paint.setShadowLayer(radius, dx, dy, color);
        return this;
    }

    public TextStyle clearShadow() {
        paint.clearShadowLayer();
        return this;
    }

    /**
     * Picks the largest text size, up to size, at which the text fits width × height, and wraps
     * at width. The size goes down in steps of 1 sp, to no less than 8 sp.
     */
    public void autoSize(int width, int height, float size, DisplayMetrics metrics) {
        this.width = Math.max(1, width);
        final float step = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 1, metrics);
        final float min = step * 8;
        float current = size;
        autoTextSize = current;
        while (current > min && buildLayout().getHeight() > height) {
            current -= step;
            autoTextSize = current;
        }
    }

    public void resetAutoSize() {
        autoTextSize = -1;
    }

    public int measureWidth(String text) {
        applyPaint();
        return text == null ? 0 : (int) Math.ceil(paint.measureText(text));
    }

    /**
     * The width of the widest character of the text: the narrowest the text can wrap.
     */
    public int getMaxWidth() {
        applyPaint();
        float max = 0;
        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
                max = Math.max(max, paint.measureText(text, i, i + 1));
            }
        }
        return (int) Math.ceil(max);
    }

    /**
     * Lays the text out no wider than width, and no wider than the text needs.
     */
    public Layout buildLayout() {
        applyPaint();
        final String source = text != null ? text : "";
        final int desired = (int) Math.ceil(Layout.getDesiredWidth(source, paint) + paint.getStrokeWidth());
        final int layoutWidth = Math.max(1, Math.min(width, desired));
        return StaticLayout.Builder.obtain(source, 0, source.length(), paint, layoutWidth)
                .setAlignment(alignment)
                .setIncludePad(padEnabled)
                .build();
    }

    public final void applyPaint() {
        paint.setTextSize(autoTextSize > 0 ? autoTextSize : textSize);
        paint.setColor(textColor);
        paint.setAlpha(alpha);
        final Typeface typeface = Typeface.create(Typeface.DEFAULT, typefaceStyle);
        paint.setTypeface(typeface);
        final int missing = typefaceStyle & ~typeface.getStyle();
        paint.setFakeBoldText((missing & Typeface.BOLD) != 0);
        paint.setTextSkewX((missing & Typeface.ITALIC) != 0 ? -0.25f : 0f);
        paint.setUnderlineText(underline);
    }
}
