package app.text.border;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Collections;
import java.util.List;

/**
 * Draws what lies behind a text sticker's text: its background and, for a framed border type, its
 * frame. Layout coordinates: the text layout starts at (0, 0).
 */
public abstract class TextRenderer {

    /**
     * Grows bounds (the text's rectangle) by the padding and puts the outline of the background
     * into path.
     */
    public void buildBorderPath(RectF bounds, Path path, float strokeWidth, float padX, float padY,
                                int maxWidth, int maxHeight) {
        bounds.inset(-padX, -padY);
        path.reset();
        path.addRect(bounds, Path.Direction.CW);
    }

    /**
     * How far down the text is drawn inside the frame.
     */
    public float getTextOffset(int maxHeight) {
        return 0f;
    }

    /**
     * The room the text may take: the view's width (or the width set for the text) and as much
     * height.
     */
    public void measureBounds(int textWidth, int maxWidth, RectF out) {
        out.set(0, 0, maxWidth, maxWidth);
    }

    public abstract TextRenderer copy();

    public void draw(Canvas canvas, Path path, RectF bounds, Paint strokePaint, Paint fillPaint) {
        canvas.drawPath(path, fillPaint);
    }

    /**
     * Whether the text size follows the frame's size.
     */
    public boolean isAutoSize() {
        return false;
    }

    /**
     * Whether the wrap-width handle is shown.
     */
    public boolean supportsZoom() {
        return true;
    }

    /**
     * Whether the handle that steps through preset frame sizes is shown.
     */
    public boolean supportsRepeat() {
        return false;
    }

    /**
     * A plain background behind the text.
     */
    public static class PlainRenderer extends TextRenderer {
        @Override
        public TextRenderer copy() {
            return new PlainRenderer();
        }
    }

    /**
     * The background with a frame drawn in the stroke paint, its corners rounded by the stroke
     * width.
     */
    public static class FrameRenderer extends TextRenderer {
        @Override
        public void buildBorderPath(RectF bounds, Path path, float strokeWidth, float padX, float padY,
                                    int maxWidth, int maxHeight) {
            bounds.inset(-padX, -padY);
            path.reset();
            path.addRoundRect(bounds, strokeWidth * 2, strokeWidth * 2, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas, Path path, RectF bounds, Paint strokePaint, Paint fillPaint) {
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);
        }

        @Override
        public TextRenderer copy() {
            return new FrameRenderer();
        }
    }

    public enum BorderType {
        NONE,
        FRAME;

        public static final Companion Companion = new Companion();

        public TextRenderer createRenderer() {
            return this == FRAME ? new FrameRenderer() : new PlainRenderer();
        }

        /**
         * Preset frame sizes, "width,height".
         */
        public List<String> getOffsets() {
            return Collections.emptyList();
        }

        public static final class Companion {
            /**
             * The type with that name, or NONE.
             */
            public BorderType fromName(String name) {
                for (BorderType type : values()) {
                    if (type.name().equalsIgnoreCase(name)) {
                        return type;
                    }
                }
                return NONE;
            }
        }
    }
}
