/*
 * A container of CropOverlayView children, where each committed drawing lives as one child, plus
 * an in-progress DrawMove drawn on top. Touches reach onTouch in screen coordinates. On the first
 * move after a down, a DrawMove is built from the current tool settings and then updated on each
 * move. On release it is either committed as a new checked child or dropped if it is too short.
 * dispatchDraw maps the live move through invertSuppMatrix and draws it with suppMatrix
 * concatenated, so it lands under the finger. Undo moves the last child onto redoStack, and redo
 * re-adds it.
 */
package app.crop;

import android.content.Context;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.gesture3.MatrixListener;
import app.util.DensityUtil;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import shapes.Shape;

public class DrawView extends FrameLayout implements View.OnTouchListener, MatrixListener {

    /**
     * Views removed by undo, most recent last; redo takes from the end, and a newly committed
     * drawing clears the stack.
     */
    public final LinkedList<View> redoStack = new LinkedList<>();
    public boolean antiAlias;
    public int alpha;
    public float lastAngle;
    public RectF tempBounds;
    public float strokeWidth;
    public int color;
    /**
     * Maps drawing space to the screen. invertSuppMatrix is kept as its inverse by both matrix
     * update methods, so live touch points can be mapped back into drawing space.
     */
    public Matrix suppMatrix;
    public Matrix invertSuppMatrix;
    public ShapeType drawTool;
    public DrawMode drawMode;
    public boolean dither;
    public Paint.Style paintStyle;
    public DrawMove currentMove;
    public Path currentPath;
    public Paint.Cap lineCap;
    public BitmapShader shader;
    public float startX;
    public float startY;
    public DrawViewListener listener;

    /**
     * Gesture state: -1 when idle, ACTION_DOWN after a press, ACTION_MOVE once dragging. It
     * decides whether a move creates or extends currentMove, and whether a release may commit.
     */
    public int touchAction = -1;

    public int touchSlop;

    public DrawView(Context context) {
        this(context, null);
    }

    public DrawView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        tempBounds = new RectF();
        suppMatrix = new Matrix();
        invertSuppMatrix = new Matrix();
        setWillNotDraw(false);
        // Twice the platform slop. The commit check in onTouch halves it again, so a slop of 8 px
        // gives touchSlop 16 and a minimum drag of 8 px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 2;
    }

    /**
     * Builds the paint for a new move. Shader-backed tools and the eraser paint with the view's
     * shader, and colour, width, alpha and cap come from the view's current settings. In the FILL
     * branches the paint keeps Paint's default FILL style; the view's own paintStyle is set
     * instead. Arrow tools also switch the view's lineCap to SQUARE before it is copied into this
     * paint.
     */
    private Paint getNewPaintParams() {
        final Paint paint = new Paint();
        if (drawTool == ShapeType.MOSAIC_DRAW || drawTool == ShapeType.MOSAIC_RECT || drawTool == ShapeType.MAGNIFY || drawMode == DrawMode.ERASER) {
            paint.setShader(shader);
        }
        if (drawTool != ShapeType.ARROW && drawTool != ShapeType.ARROW_RECT && drawTool != ShapeType.ARROW_BOTH_RECT && drawTool != ShapeType.MOSAIC_RECT && drawTool != ShapeType.MAGNIFY) {
            if (drawMode == DrawMode.ERASER && drawTool != ShapeType.PEN) {
                setPaintStyle(Paint.Style.FILL);
            } else {
                paint.setStyle(Paint.Style.STROKE);
            }
        } else {
            setPaintStyle(Paint.Style.FILL);
            if (drawTool == ShapeType.ARROW || drawTool == ShapeType.ARROW_RECT || drawTool == ShapeType.ARROW_BOTH_RECT) {
                setLineCap(Paint.Cap.SQUARE);
            }
        }
        paint.setColor(color);
        paint.setDither(dither);
        paint.setStrokeWidth(strokeWidth);
        paint.setAlpha(alpha);
        paint.setAntiAlias(antiAlias);
        paint.setStrokeCap(lineCap);
        paint.setStrokeJoin(Paint.Join.ROUND);
        return paint;
    }

    @Nullable
    private CropOverlayView getSelectedChild() {
        for (int i = 0; i < getChildCount(); i++) {
            final CropOverlayView v = (CropOverlayView) getChildAt(i);
            if (v.isChecked()) {
                return v;
            } else {
                continue;
            }
        }
        return null;
    }

    /**
     * The width is given in dp and stored in px, and the selected child, if any, is restyled with
     * the same px value.
     */
    public DrawView setDrawWidth(float width) {
        this.strokeWidth = DensityUtil.dpToPx(width);
        final CropOverlayView child = getSelectedChild();
        if (child != null)
            child.setDrawWidth(strokeWidth);
        return this;
    }

    public DrawView setLineCap(Paint.Cap lineCap) {
        this.lineCap = lineCap;
        return this;
    }

    public DrawView setPaintStyle(Paint.Style paintStyle) {
        this.paintStyle = paintStyle;
        return this;
    }

    /**
     * Shader-backed tools and the eraser get the shader's local matrix set to backedUp. The
     * supplementary matrix and its inverse are refreshed for any tool.
     */
    public void updateMatrices(Matrix backedUp, Matrix newSuppMatrix) {
        if (drawTool == ShapeType.MOSAIC_DRAW || drawTool == ShapeType.MOSAIC_RECT || drawTool == ShapeType.MAGNIFY || drawMode == DrawMode.ERASER) {
            if (this.shader != null) {
                shader.setLocalMatrix(backedUp);
            }

        }
        this.suppMatrix.set(newSuppMatrix);
        suppMatrix.invert(invertSuppMatrix);

    }

    /**
     * Only the topmost, last-added child can be undone, and only when it is a CropOverlayView.
     */
    public boolean undo() {
        if (hasChildren()) {
            final View child = getChildAt(getChildCount() - 1);
            if (child instanceof CropOverlayView) {
                removeDrawChild((CropOverlayView) child);
                return true;
            }
        }
        return false;
    }

    public void removeDrawChild(CropOverlayView child) {
        child.setChecked(false);
        removeView(child);
        // Added at the end so that redo's pollLast returns the most recently removed child first.
        redoStack.add(child);
        if (listener != null)
            listener.onStackChanged();
    }

    @NonNull
    public final DrawMove createMove(float _x, float _y) {
        return new DrawMove()
                .setPaint(getNewPaintParams())
                .setX1(_x).setY1(_y)
                .setX2(_x).setY2(_y)
                .setShape(drawTool.createShape())
                .setMode(drawMode)
                .setShapeType(drawTool);
    }

    @Override
    public void addView(View child) {
        // Each added child becomes the only checked one; the cast requires every added view to be
        // a CropOverlayView.
        uncheckAll();
        final CropOverlayView cropOverlayView = (CropOverlayView) child;
        cropOverlayView.setChecked(true);
        super.addView(cropOverlayView);
    }

    public boolean canRedo() {
        return redoStack.size() > 0;
    }

    @Override
    public void bringChildToFront(View child) {
        super.bringChildToFront(child);
        // Leaves the moved child's checked state untouched and unchecks every other child.
        uncheckOthers(child);
    }

    public boolean hasChildren() {
        return getChildCount() > 0;
    }

    public void uncheckAll() {
        uncheckOthers(null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Children draw first and the live move goes on top. updateTransformed runs every frame,
        // so the move's drawing-space copy follows the latest touch points before suppMatrix maps
        // it back onto the screen.
        super.dispatchDraw(canvas);
        if (currentMove != null) {
            currentMove.updateTransformed(invertSuppMatrix, false);
            final Shape shape = currentMove.getShape();
            if (shape != null) {
                canvas.save();
                canvas.concat(suppMatrix);
                shape.draw(canvas,
                        currentMove.getTransformedPoints(),
                        currentMove.getHandleEnd(),
                        currentMove.getHandleB(),
                        currentMove.getTransformedPath(),
                        currentMove.getPaint());
                canvas.restore();
            }
        }
    }

    public final void uncheckOthers(View child) {
        for (int i = 0; i < getChildCount(); i++) {
            final View c = getChildAt(i);
            if (c == child)
                continue;
            ((CropOverlayView) c).setChecked(false);
        }
    }

    /**
     * Unlike getNewPaintParams, this copies the view's paintStyle and sets no shader or stroke
     * join.
     */
    public Paint getCurrentPaintParams() {
        final Paint mPaintParams = new Paint();
        mPaintParams.setColor(color);
        mPaintParams.setStyle(paintStyle);
        mPaintParams.setDither(dither);
        mPaintParams.setStrokeWidth(strokeWidth);
        mPaintParams.setAlpha(alpha);
        mPaintParams.setAntiAlias(antiAlias);
        mPaintParams.setStrokeCap(lineCap);
        return mPaintParams;
    }

    public int getDrawAlpha() {
        return alpha;
    }

    public int getDrawColor() {
        return color;
    }

    public DrawMode getDrawMode() {
        return drawMode;
    }

    @Nullable
    public List<DrawMove> getDrawMoves() {
        // Returns null rather than an empty list when there are no children; otherwise it returns
        // one move per CropOverlayView child, in child order.
        if (getChildCount() > 0) {
            final List<DrawMove> moves = new ArrayList<>();
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child instanceof CropOverlayView) {
                    moves.add(((CropOverlayView) child).getDrawMove());
                }
            }
            return moves;
        }
        return null;
    }

    public ShapeType getDrawTool() {
        return drawTool;
    }

    public float getDrawWidth() {
        return DensityUtil.pxToDp(this.strokeWidth);
    }

    public Matrix getInvertSuppMatrix() {
        return invertSuppMatrix;
    }

    public Paint.Cap getLineCap() {
        return lineCap;
    }

    public Paint.Style getPaintStyle() {
        return paintStyle;
    }

    public Matrix getSuppMatrix() {
        return suppMatrix;
    }

    public boolean hasDrawing() {
        // True while a stroke is in progress, even if nothing has been committed yet.
        return currentMove != null || getChildCount() > 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // A down event is recorded as the gesture start and not intercepted, so children still see
        // it. Any other action returns true, and the view takes the rest of the gesture away from
        // its children.
        final int action = event.getActionMasked();
        final float x = event.getX(), y = event.getY();
        if (action == MotionEvent.ACTION_DOWN) {
            touchAction = action;
            startX = x;
            startY = y;
            return false;
        }
        return true;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float x = event.getX(), y = event.getY();
        final int action = event.getActionMasked();
        // Only single-pointer events draw; a second finger drops the live move in the else branch.
        if (event.getPointerCount() == 1) {
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    touchAction = action;
                    startX = x;
                    startY = y;
                    // Returning true on down keeps the following events of the gesture coming to
                    // this listener.
                    return true;
                }
                case MotionEvent.ACTION_MOVE: {
                    // The move is created on the first move after a down, not on the down itself,
                    // so a tap without movement creates nothing. The move starts at the recorded
                    // down position.
                    if (touchAction == MotionEvent.ACTION_DOWN) {
                        if (listener != null) {
                            listener.onDrawStarted();
                        }
                        currentMove = createMove(startX, startY);
                        if (currentMove.getShape().snapsAngle()) {
                            lastAngle = DensityUtil.getAngle(x - startX, y - startY);
                        }
                        // Freehand tools record a path from the current point; moveTo followed by
                        // lineTo to the same point gives the path a first segment.
                        if (drawTool == ShapeType.PEN || drawTool == ShapeType.MOSAIC_DRAW || drawMode == DrawMode.ERASER) {
                            currentPath = new Path();
                            currentPath.moveTo(x, y);
                            currentPath.lineTo(x, y);
                            currentMove.setPath(currentPath);
                        }
                    }
                    if (currentMove != null) {
                        if (currentMove.getShape().snapsAngle()) {
                            // lock the end point to the start point's axis when the angle is near a right angle
                            final float nowAngle = DensityUtil.getAngle(x - currentMove.getX1(), y - currentMove.getY1());
                            final float diffAngle = lastAngle - nowAngle;
                            // Snap example: nowAngle 181.5 gives absAngle 1.5, offsetAngle -1.5
                            // and newAngle 180, so x is pinned to the start x. nowAngle 89 gives
                            // offsetAngle 1 and newAngle 90, so y is pinned instead. Outside the
                            // 2-degree bands, offsetAngle is the change since the previous event.
                            final float absAngle = (nowAngle % 90);
                            float offsetAngle = diffAngle;
                            if (absAngle > 0 && absAngle <= 2) {
                                offsetAngle = -absAngle;
                            } else if (absAngle < 90 && absAngle > 88) {
                                offsetAngle = 90 - absAngle;
                            }
                            final float newAngle = (offsetAngle + nowAngle) % 360;
                            lastAngle = nowAngle;
                            if (newAngle == 0 || newAngle == 180) {
                                x = currentMove.getX1();
                            } else if (newAngle == 90 || newAngle == 270) {
                                y = currentMove.getY1();
                            }
                        }
                        // The end point follows the finger, and the handle is re-placed inside the
                        // new box on every move.
                        currentMove.setX2(x).setY2(y).fitBounds(false);
                        if (drawTool == ShapeType.PEN || drawTool == ShapeType.MOSAIC_DRAW || drawMode == DrawMode.ERASER) {
                            if (currentPath != null) {
                                currentPath.lineTo(x, y);
                                currentMove.setPath(currentPath);
                            }
                        }
                        postInvalidateOnAnimation();
                    }
                    touchAction = action;
                    return true;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // Runs on every release, so touching the canvas clears any selection even when
                    // nothing is committed.
                    uncheckAll();
                    if (currentMove != null && touchAction == MotionEvent.ACTION_MOVE) {
                        float distance = 0;
                        // Pen strokes are measured by the larger side of the path's bounds, and
                        // mosaic strokes get Integer.MAX_VALUE so they always pass. Other tools
                        // use the straight distance from the start point to the release point.
                        if (drawTool == ShapeType.PEN && currentPath != null) {
                            currentPath.computeBounds(tempBounds, true);
                            distance = Math.max(tempBounds.width(), tempBounds.height());
                        } else {
                            if (drawTool != ShapeType.MOSAIC_DRAW)
                                distance = DensityUtil.getDistance(x - currentMove.getPoints()[0], y - currentMove.getPoints()[1]);
                            else
                                distance = Integer.MAX_VALUE;
                        }
                        // PEN commits at any distance; other tools need more than touchSlop / 2
                        // px, using integer division. commit snapshots the move before it becomes
                        // a child, and a new drawing empties the redo stack.
                        if (drawTool == ShapeType.PEN || distance > touchSlop / 2) {
                            addView(new CropOverlayView(DrawView.this, currentMove.commit()));
                            redoStack.clear();
                            if (listener != null)
                                listener.onStackChanged();
                        }
                    }
                    // Resets the gesture state whether or not a child was added, and redraws so
                    // the live preview disappears.
                    touchAction = -1;
                    currentPath = null;
                    currentMove = null;
                    postInvalidateOnAnimation();
                    return true;
                }
                default:
                    // Any other single-pointer action is stored in touchAction and not consumed.
                    touchAction = action;
                    return false;
            }
        } else {
            // Multi-touch discards the in-progress move without committing it.
            touchAction = -1;
            if (currentMove != null) {
                currentPath = null;
                currentMove = null;
                postInvalidateOnAnimation();
            }
            return false;
        }
    }

    /**
     * Restores the default tool settings and installs this view as its own touch listener. The
     * constructor does neither, so drawing only responds to touch after this has run.
     */
    public final void resetDefaults() {
        color = Color.RED;
        strokeWidth = DensityUtil.dpToPx(4);
        alpha = 255;
        antiAlias = true;
        dither = true;
        paintStyle = Paint.Style.STROKE;
        lineCap = Paint.Cap.ROUND;
        drawTool = ShapeType.PEN;
        drawMode = DrawMode.DRAW;
        setWillNotDraw(false);
        setOnTouchListener(this);
    }

    public void notifyStateChanged(boolean keepPrevious) {
        if (listener != null)
            listener.onUndoStateChanged(keepPrevious);
    }

    public boolean redo() {
        if (canRedo()) {
            // pollLast takes the most recently undone view, and addView makes it the only checked
            // child.
            final View view = redoStack.pollLast();
            if (view != null) {
                addView(view);
                return true;
            }
        }
        return false;
    }

    public void setOnDrawViewListener(DrawViewListener listener) {
        this.listener = listener;
    }

    public void clearAll() {
        // Children are removed without going onto redoStack, and redoStack keeps its entries.
        removeAllViews();
        resetDefaults();
    }

    public DrawView setShader(BitmapShader shader) {
        this.shader = shader;
        return this;
    }

    @Override
    public void updateMatrix(Matrix backedUp, Matrix newSuppMatrix, RectF bounds) {
        // Unlike updateMatrices, this leaves the shader alone and forwards the same matrices and
        // bounds to each child that is a MatrixListener.
        this.suppMatrix.set(newSuppMatrix);
        this.suppMatrix.invert(invertSuppMatrix);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child instanceof MatrixListener) {
                ((MatrixListener) child).updateMatrix(backedUp, newSuppMatrix, bounds);
            }
        }
    }

    public DrawView setDrawAlpha(int alpha) {
        // Also restyles the selected child, if any, as setDrawWidth does but without unit
        // conversion.
        this.alpha = alpha;
        final CropOverlayView child = getSelectedChild();
        if (child != null)
            child.setDrawAlpha(alpha);
        return this;
    }

    public DrawView setDrawColor(int color) {
        // Also recolours the selected child, if any.
        this.color = color;
        final CropOverlayView child = getSelectedChild();
        if (child != null)
            child.setDrawColor(color);
        return this;
    }

    public DrawView setDrawMode(DrawMode drawMode) {
        this.drawMode = drawMode;
        return this;
    }

    public DrawView setDrawTool(ShapeType shapeType) {
        this.drawTool = shapeType;
        return this;
    }

    /**
     * onDrawStarted fires when a drag first creates a move, onStackChanged after a commit or an
     * undo, and onUndoStateChanged only through notifyStateChanged.
     */
    public interface DrawViewListener {

        void onDrawStarted();

        void onStackChanged();

        void onUndoStateChanged(boolean keepPrevious);

    }

}
