/*
 * A view as wide as its 3 dp shadow (rounded up) and as tall as its parent's height spec. It fills
 * itself with half-transparent black and draws an opaque white strip over its middle third.
 */
package rangewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * The RangeView's play position: a thin white line with a dark shadow on each side.
 */
public class RangeIndicator extends View {
    private final float strokeShadow;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeIndicator(Context context) {
        super(context);
        // Converts 3 dp to pixels: at density 2.75 this gives 8.25, which onMeasure rounds up to a
        // 9-pixel width.
        strokeShadow = 3 * context.getResources().getDisplayMetrics().density;
    }

    public float getStrokeShadow() {
        return strokeShadow;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension((int) Math.ceil(strokeShadow), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(0x80000000);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(0xffffffff);
        // For a 9-pixel width, the white strip covers x = 3 to 6, leaving 3 dark pixels on each
        // side.
        float third = getWidth() / 3f;
        canvas.drawRect(third, 0, getWidth() - third, getHeight(), paint);
    }
}
