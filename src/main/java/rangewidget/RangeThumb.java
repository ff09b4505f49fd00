package rangewidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * A drag handle of the RangeView: a bar as wide as the range's padding, drawn in the range's
 * frame colour (darker while pressed). It knows the tick index it stands on.
 */
public class RangeThumb extends View {
    private final int thumbWidth;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int index;

    public RangeThumb(Context context, int thumbWidth) {
        super(context);
        this.thumbWidth = thumbWidth;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    // A touch within the thumb, widened by its own width on each side, grabs it.
    public boolean isInTargetZone(float x, float y) {
        float left = getX() - thumbWidth;
        float right = getX() + getMeasuredWidth() + thumbWidth;
        return x >= left && x <= right && y >= getY() && y <= getY() + getMeasuredHeight();
    }

    // Horizontal distance from the thumb's centre.
    public int distanceTo(float x, float y) {
        return (int) Math.abs(x - (getX() + getMeasuredWidth() / 2f));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(thumbWidth, MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(isPressed() ? 0xffc8b900 : 0xffffed00);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
