package shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A magnifier: the circle at handle (inside the box of the two points) is shown twice as large in
 * a lens at handle2. The paint's shader holds the image, so the lens shows the image, not the
 * drawing. The lens is moved by its own handle.
 */
public class MagnifyShape extends Shape {

    public static final float ZOOM = 2f;

    public final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    @Override
    public void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint) {
        final float radius = radiusOf(points);
        if (radius <= 0) {
            return;
        }
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setColor(paint.getColor());
        outlinePaint.setAlpha(paint.getAlpha());
        outlinePaint.setStrokeWidth(Math.max(paint.getStrokeWidth() / 2, 1));
        canvas.drawCircle(handle[0], handle[1], radius, outlinePaint);
        canvas.save();
        canvas.translate(handle2[0] - handle[0], handle2[1] - handle[1]);
        canvas.scale(ZOOM, ZOOM, handle[0], handle[1]);
        canvas.drawCircle(handle[0], handle[1], radius, paint);
        canvas.restore();
        canvas.drawCircle(handle2[0], handle2[1], radius * ZOOM, outlinePaint);
    }

    @Override
    public boolean hasMoveHandle() {
        return true;
    }

    @Override
    public boolean hitMoveHandle(float x, float y, float[] handle) {
        return isNear(x, y, handle[0], handle[1], radiusOf(screenPoints) * ZOOM);
    }

    @Override
    public void drawFrame(Canvas canvas, Paint paint, float[] handle) {
        super.drawFrame(canvas, paint, handle);
        framePaint.set(paint);
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(handle[0], handle[1], radiusOf(screenPoints) * ZOOM, framePaint);
    }

    /**
     * Half the shorter side of the box, as DrawMove.fitBounds places the handle.
     */
    public static float radiusOf(float[] points) {
        return Math.min(Math.abs(points[2] - points[0]), Math.abs(points[3] - points[1])) / 2;
    }
}
