package shapes;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;

/**
 * Draws one kind of drawing-layer move and tests touches on it. points is {x1, y1, x2, y2}: where
 * the drag started and where it ended. handle is the fitted handle of the move and handle2 the one
 * the user can drag (the magnifier lens). updateTouchRegion receives the move in screen space and
 * keeps it, so the hit tests and drawFrame work in screen space as well.
 */
public abstract class Shape {

    public final float handleRadius = 10 * Resources.getSystem().getDisplayMetrics().density;
    public final float[] screenPoints = new float[4];
    public final RectF screenBounds = new RectF();
    public final Path touchPath = new Path();
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public abstract void draw(Canvas canvas, float[] points, float[] handle, float[] handle2, Path path, Paint paint);

    /**
     * Whether the end point snaps onto the start point's axes near right angles.
     */
    public boolean snapsAngle() {
        return false;
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isDeletable() {
        return true;
    }

    /**
     * Whether the end point can be dragged by the scale handle.
     */
    public boolean isScalable() {
        return true;
    }

    /**
     * Whether dragging the scale handle turns the move around its start point.
     */
    public boolean isRotatable() {
        return false;
    }

    public boolean hasMoveHandle() {
        return false;
    }

    public boolean hitScaleHandle(float x, float y) {
        return isNear(x, y, screenPoints[2], screenPoints[3], handleRadius * 2);
    }

    public boolean hitDeleteHandle(float x, float y) {
        final float[] delete = deleteHandle();
        return isNear(x, y, delete[0], delete[1], handleRadius * 2);
    }

    public boolean hitMoveHandle(float x, float y, float[] handle) {
        return false;
    }

    /**
     * Rebuilds the area that takes touches from the move in screen space.
     */
    public void updateTouchRegion(Region region, float[] points, Path path, Paint paint) {
        System.arraycopy(points, 0, screenPoints, 0, 4);
        touchPath.reset();
        buildTouchPath(points, path, paint, touchPath);
        touchPath.computeBounds(screenBounds, true);
        final Region clip = new Region((int) Math.floor(screenBounds.left) - 1, (int) Math.floor(screenBounds.top) - 1,
                (int) Math.ceil(screenBounds.right) + 1, (int) Math.ceil(screenBounds.bottom) + 1);
        region.setPath(touchPath, clip);
    }

    /**
     * The box of the two points, grown by half the stroke and at least the handle radius.
     */
    public void buildTouchPath(float[] points, Path path, Paint paint, Path out) {
        final float inset = Math.max(paint.getStrokeWidth() / 2, handleRadius);
        out.addRect(Math.min(points[0], points[2]) - inset, Math.min(points[1], points[3]) - inset,
                Math.max(points[0], points[2]) + inset, Math.max(points[1], points[3]) + inset, Path.Direction.CW);
    }

    /**
     * Draws the selection in screen space: the outline of the touch area, the delete handle with a
     * cross and, for scalable moves, the scale handle.
     */
    public void drawFrame(Canvas canvas, Paint paint, float[] handle) {
        framePaint.set(paint);
        framePaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(touchPath, framePaint);
        if (isDeletable()) {
            final float[] delete = deleteHandle();
            canvas.drawCircle(delete[0], delete[1], handleRadius, paint);
            framePaint.setColor(0xFFFFFFFF);
            final float d = handleRadius / 2;
            canvas.drawLine(delete[0] - d, delete[1] - d, delete[0] + d, delete[1] + d, framePaint);
            canvas.drawLine(delete[0] - d, delete[1] + d, delete[0] + d, delete[1] - d, framePaint);
        }
        if (isScalable()) {
            canvas.drawCircle(screenPoints[2], screenPoints[3], handleRadius, paint);
        }
    }

    /**
     * The start point for moves with a scale handle, else the top left of the touch area.
     */
    public float[] deleteHandle() {
        if (isScalable()) {
            return new float[]{screenPoints[0], screenPoints[1]};
        }
        return new float[]{screenBounds.left, screenBounds.top};
    }

    public static boolean isNear(float x, float y, float cx, float cy, float radius) {
        final float dx = x - cx, dy = y - cy;
        return dx * dx + dy * dy <= radius * radius;
    }

    public static RectF boxOf(float[] points) {
        return new RectF(Math.min(points[0], points[2]), Math.min(points[1], points[3]),
                Math.max(points[0], points[2]), Math.max(points[1], points[3]));
    }
}
