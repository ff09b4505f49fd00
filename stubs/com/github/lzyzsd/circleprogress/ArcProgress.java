// Stand-in for ArcProgress of the circleprogress library (com.github.lzyzsd:circleprogress, which
// can't be had here): an open arc that fills with the progress (0..100), with the percentage inside.
package com.github.lzyzsd.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcProgress extends View {
    private static final float ARC_ANGLE = 288f;
    private static final int MAX = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float strokeWidth;
    private int progress;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The arc_* XML attributes that the library reads are ignored here, so the colors, stroke
        // width, angle and max stay fixed.
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = 4 * density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 here, whereas the library takes values above max modulo max.
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        float startAngle = 270f - ARC_ANGLE / 2f;
        float finished = ARC_ANGLE * progress / MAX;
        arcPaint.setColor(Color.rgb(0x4D, 0x4D, 0x4D));
        canvas.drawArc(oval, startAngle + finished, ARC_ANGLE - finished, false, arcPaint);
        arcPaint.setColor(Color.WHITE);
        canvas.drawArc(oval, startAngle, finished, false, arcPaint);
        textPaint.setTextSize(oval.height() / 4f);
        float y = oval.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", oval.centerX(), y, textPaint);
    }
}
