/*
 * Draws a preview of a brush as a filled circle in the brush colour with a thin white ring, both
 * centred in the view. The ring's diameter follows the view's width minus border and padding; the
 * fill's diameter comes from setSize, and until setSize is called it defaults from the view's
 * width at the first layout.
 */
package com.bravolia.module.photoedit.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.util.DensityUtil;

public class PaintSizeView extends View {

    /**
     * Fill diameter in pixels; -1 means not set yet, and onLayout then picks a default.
     */
    public int outerSize = -1;
    public int innerSize;
    public final int borderWidth = DensityUtil.dpToPx(2.0f);
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);

    public PaintSizeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PaintSizeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        strokePaint.setColor(Color.WHITE);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(DensityUtil.dpToPx(1.0f));

        fillPaint.setColor(Color.RED);
        fillPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDraw(Canvas canvas) {

        float x = getWidth() / 2.0f;
        float y = getHeight() / 2.0f;
        // Both sizes are diameters, so half of each is the radius.
        canvas.drawCircle(x, y, outerSize / 2.0f, fillPaint);
        canvas.drawCircle(x, y, innerSize / 2.0f, strokePaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Recomputed on every layout: for a 100 px wide view with a 4 px border and no padding the
        // ring is 96 px across.
        innerSize = right - left - borderWidth - getPaddingLeft() - getPaddingRight();
        // The default is set only while no size is known, so a value from setSize survives later
        // layouts; the 100 px example gives 100 - 16 = 84 px.
        if (outerSize == -1) {
            outerSize = right - left - borderWidth * 4;
        }
    }

    public void setColor(int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setSize(float size) {
        // size is in dp and is stored in pixels.
        outerSize = DensityUtil.dpToPx(size);
        invalidate();
    }
}
