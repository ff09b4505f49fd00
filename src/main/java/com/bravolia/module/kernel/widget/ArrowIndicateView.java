/*
 * Draws a filled circle at the left of the view with optional text centred inside it, then a
 * horizontal shaft ending in a filled triangular arrowhead at the right edge. The constructor
 * reads line colour, line width, text colour, text size and padding from XML attributes into two
 * paints. onMeasure makes the height fit the text, and onDraw sizes the circle from the measured
 * height. onDraw then calls computeArrowPoints to fill the reused arrowPoints buffer, which
 * becomes the shaft line and the arrowPath triangle. setIndicateText swaps the text and asks for a
 * redraw.
 */
package com.bravolia.module.kernel.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.melmevan.screenrecorder.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

import app.util.DensityUtil;
import app.util.FeatureFlags;

public final class ArrowIndicateView extends View {
    public static final Companion COMPANION = new Companion(null);
    /**
     * Half-angle between the shaft and each side of the arrowhead, kept in radians for Math.cos
     * and Math.sin.
     */
    public static final double ARROW_ANGLE = Math.toRadians(30);
    public String text = "";
    public final Paint textPaint;
    public final Paint circlePaint;
    public int textColor;
    /**
     * Reused on every draw. Slots 0-1 and 4-5 hold the two barb points, 2-3 the tip, and 6-7 the
     * point where the shaft ends.
     */
    public final float[] arrowPoints;
    public final Path arrowPath;
    public int textSize;
    public int textPadding;

    public ArrowIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public ArrowIndicateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.textColor = -1;
        this.arrowPoints = new float[8];
        this.arrowPath = new Path();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ArrowIndicateView);
        String indicateText = a.getString(R.styleable.ArrowIndicateView_indicateText);
        this.text = indicateText != null ? indicateText : "";
        // In the layout editor, fixed pixel defaults replace the DensityUtil values.
        int lineWidth = a.getDimensionPixelSize(R.styleable.ArrowIndicateView_arrowWidth, this.isInEditMode() ? 6 : DensityUtil.dpToPx(2.0f));
        int lineColor = a.getColor(R.styleable.ArrowIndicateView_arrowColor, -65536);
        this.textColor = a.getColor(R.styleable.ArrowIndicateView_indicateTextColor, -1);
        this.textSize = a.getDimensionPixelSize(R.styleable.ArrowIndicateView_indicateTextSize, this.isInEditMode() ? 36 : DensityUtil.dpToPx(12.0f));
        this.textPadding = a.getDimensionPixelSize(R.styleable.ArrowIndicateView_indicateTextPadding, this.isInEditMode() ? 12 : DensityUtil.dpToPx(4.0f));
        a.recycle();
        // One paint fills the circle, strokes the shaft with lineWidth and fills the arrowhead,
        // all in lineColor.
        Paint ringPaint = new Paint(5);
        ringPaint.setColor(lineColor);
        Paint.Style style = Paint.Style.FILL;
        ringPaint.setStyle(style);
        ringPaint.setStrokeWidth((float) lineWidth);
        this.circlePaint = ringPaint;
        Paint paint = new Paint(5);
        paint.setColor(this.textColor);
        paint.setStyle(style);
        paint.setTextSize((float) this.textSize);
        if (FeatureFlags.isAtLeast(17)) {
            this.setTextAlignment(4);
        }
        this.textPaint = paint;
    }

    // Default-argument bridge: bit 2 drops attrs, bit 4 drops defStyle
    public ArrowIndicateView(Context context, AttributeSet attrs, int defStyle, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public void onMeasure(int widthSpec, int heightSpec) {
        int width = View.getDefaultSize(this.getSuggestedMinimumWidth(), widthSpec);
        int height = View.getDefaultSize(this.getSuggestedMinimumHeight(), heightSpec);
        // The text sits inside a circle whose diameter is the height, so the height grows to the
        // text's width plus padding. For example, text 40px wide with 4px padding forces at least
        // 44px; the width stays as the spec allows.
        height = Math.max((int)(float)Math.ceil((double)this.textPaint.measureText(this.text)) + this.textPadding, height);
        this.setMeasuredDimension(width, height);
    }

    /**
     * Writes only arrowPoints. The tip is at stop, two barbs lie 2*width back from it at plus and
     * minus 30 degrees, and the shaft end is pulled back from the barbs' midpoint along the
     * start-to-midpoint direction.
     */
    public final void computeArrowPoints(float startX, float startY, float stopX, float stopY, float width, float[] arrowPoints) {
        double angle = Math.atan2((double)(stopY - startY), (double)(stopX - startX));
        arrowPoints[2] = stopX;
        arrowPoints[3] = stopY;
        // With a horizontal shaft (angle 0) and width 2, the barbs land at stopX - 3.46 and stopY
        // + 2 or stopY - 2, so the base midpoint is (stopX - 3.46, stopY).
        double endX = (double)stopX - (double)(2.0F * width) * Math.cos(angle - ARROW_ANGLE);
        arrowPoints[0] = (float)endX;
        double endY = (double)stopY - (double)(2.0F * width) * Math.sin(angle - ARROW_ANGLE);
        arrowPoints[1] = (float)endY;
        endX = (double)stopX - (double)(2.0F * width) * Math.cos(angle + ARROW_ANGLE);
        arrowPoints[4] = (float)endX;
        endY = (double)stopY - (double)(2.0F * width) * Math.sin(angle + ARROW_ANGLE);
        arrowPoints[5] = (float)endY;
        // Midpoint of the two barbs, the base of the triangle.
        arrowPoints[6] = arrowPoints[4] + (arrowPoints[0] - arrowPoints[4]) / 2.0F;
        arrowPoints[7] = arrowPoints[5] + (arrowPoints[1] - arrowPoints[5]) / 2.0F;
        float xDiff = arrowPoints[6] - startX;
        float yDiff = arrowPoints[7] - startY;
        float length = DensityUtil.distance(xDiff, yDiff);
        // The shaft is shortened by width/2 - 1; with width 2 that is 0, so the shaft ends exactly
        // on the base midpoint.
        float place = width / (float)2 - (float)1;
        float newLength = length - place;
        double lineAngle = Math.atan2((double)yDiff, (double)xDiff);
        arrowPoints[6] = (float)((double)startX + Math.cos(lineAngle) * (double)newLength);
        arrowPoints[7] = (float)((double)startY + Math.sin(lineAngle) * (double)newLength);
    }

    public void onDraw(Canvas canvas) {
        int right = this.getMeasuredWidth();
        int bottom = this.getMeasuredHeight();
        // Centre and radius depend only on the height, so the circle fills a square at the left
        // edge whatever the width.
        float cx = (float)bottom / (float)2;
        float cy = (float)bottom / (float)2;
        float radius = (float)bottom / (float)2;
        canvas.save();
        canvas.drawCircle(cx, cy, radius, this.circlePaint);
        if (this.text.length() > 0) {
            // ascent is negative, so |ascent + descent| gives a glyph height used to put the
            // baseline so the text is vertically centred; x centres it horizontally on cx.
            float textHeight = Math.abs(this.textPaint.ascent() + this.textPaint.descent());
            float x = cx - this.textPaint.measureText(this.text) / (float)2;
            float y = cy + textHeight / (float)2;
            canvas.drawText(this.text, x, y, this.textPaint);
        }

        float strokeWidth = this.circlePaint.getStrokeWidth();
        // The shaft starts half a radius beyond the circle's right edge and runs at the circle's
        // centre height to the view's right edge.
        float startX = (float)bottom + radius / (float)2;
        this.computeArrowPoints(startX, cy, (float)right, cy, strokeWidth, this.arrowPoints);
        // The drawn shaft ends strokeWidth further toward the tip than the computed shaft end.
        canvas.drawLine(startX, cy, this.arrowPoints[6] + strokeWidth, this.arrowPoints[7], this.circlePaint);
        // rewind drops the previous frame's triangle before the new one is built.
        this.arrowPath.rewind();
        this.arrowPath.moveTo(this.arrowPoints[0], this.arrowPoints[1]);
        this.arrowPath.lineTo(this.arrowPoints[2], this.arrowPoints[3]);
        this.arrowPath.lineTo(this.arrowPoints[4], this.arrowPoints[5]);
        this.arrowPath.close();
        canvas.drawPath(this.arrowPath, this.circlePaint);
        canvas.restore();
    }

    /**
     * text must not be null, because onDraw calls text.length() and onMeasure measures it.
     */
    public final void setIndicateText(String text) {
        this.text = text;
        this.invalidate();
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
