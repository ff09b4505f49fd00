/*
 * Draws one shape over a DrawView and lets the user select it, drag it, reshape it with a handle
 * or delete it. The DrawMove holds the shape's stored points and a transformed copy in view
 * coordinates. Drawing uses the stored points through the container's supplementary matrix, while
 * hit testing and edits use the transformed copy. Each edit is mapped back through the inverse
 * matrix and then rebuilds touchRegion. Touch events pass through onTouchEvent to a
 * GestureHandler: onDown picks a touchMode, onScroll applies it, and onSingleTapUp deletes the
 * shape or toggles its selection. updateMatrix refreshes the transformed copy when the container's
 * matrix changes.
 */
package app.crop;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.Checkable;

import app.gesture2.GestureHandler;
import app.gesture3.MatrixListener;
import shapes.Shape;
import touch.TouchUtil;
import app.util.DensityUtil;
import app.util.FeatureFlags;
import app.util.ColorUtil;

import photoedit.ColorRes;

public class CropOverlayView extends View implements Checkable, MatrixListener {
    public final DrawMove drawMove;
    public final Shape drawHelper;
    public final DrawView container;
    /**
     * Hit area for the body in view coordinates. It is rebuilt by updateTouchRegion after every
     * move, reshape, stroke width change or matrix change, and is tested with integer-truncated
     * touch coordinates.
     */
    public final Region touchRegion = new Region();
    /**
     * Scratch matrix reused by moveBy and translateView. It holds the container's matrix with the
     * drag offset added.
     */
    public final Matrix tempMatrix = new Matrix();

    // -1 none, 1 body, 2 handle A, 3 delete handle, 4 handle B
    public int touchMode = -1;
    /**
     * Selection state. It changes only through setChecked, which ignores shapes that are neither
     * selectable, scalable nor deletable.
     */
    public boolean checked;
    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * Angle of the segment from point 1 to point 2 as of the last handle-A event, measured in
     * transformed coordinates.
     */
    public float rotationDegrees;
    /**
     * downX/downY hold the ACTION_DOWN position for the slop check. anchorX/anchorY hold point 2
     * at gesture start, because onScroll adds the total offset e2 minus e1 rather than per-event
     * distances.
     */
    public float downX, downY, touchSlop, anchorX, anchorY;
    /**
     * Stays null for shapes with no selectable, deletable or scalable flag, so every use checks
     * for null.
     */
    public GestureHandler gestureDetector;

    public CropOverlayView(DrawView view, DrawMove move) {
        super(view.getContext());
        if (FeatureFlags.checkSdk(Build.VERSION_CODES.JELLY_BEAN_MR1)) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        this.drawMove = move;
        this.drawHelper = move.getShape();
        this.container = view;

        // Maps the move through the inverse matrix and then rebuilds its transformed points with
        // the forward matrix. This puts both point sets in agreement before the first hit test.
        move.transform(view.getInvertSuppMatrix());
        move.updateTransformed(view.getSuppMatrix(), false);
        // Shapes that are not interactive get no gesture handler, slop or touch region and only
        // draw.
        if (drawHelper.isSelectable() || drawHelper.isDeletable() || drawHelper.isScalable()) {
            touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            paint.setColor(ColorUtil.getColor(ColorRes.primaryColor));
            paint.setStrokeWidth(DensityUtil.dp2px(2.0F));
            paint.setStyle(Paint.Style.FILL);
            // onDown tests in priority order: scale handle, delete handle, move handle, then body.
            // The scale and delete handles count only while the shape is checked.
            gestureDetector = new GestureHandler(getContext(), new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onDown(MotionEvent e) {
                    // Reset on every down so a mode from the previous gesture never reaches
                    // onScroll or onSingleTapUp. Returning false leaves touchMode at -1.
                    touchMode = -1;
                    float x = e.getX();
                    float y = e.getY();
                    final boolean isChecked = isChecked();
                    if (isChecked && drawHelper.isScalable() && drawHelper.hitScaleHandle(x, y)) {
                        if (drawHelper.isRotatable()) {
                            // Start angle of the handle segment, used by onScroll to compute the
                            // rotation delta.
                            float dx = drawMove.getTransformedX2() - drawMove.getTransformedX1();
                            float dy = drawMove.getTransformedY2() - drawMove.getTransformedY1();
                            rotationDegrees = DensityUtil.angle(dx, dy);
                        }
                        anchorX = drawMove.getTransformedX2();
                        anchorY = drawMove.getTransformedY2();
                        touchMode = 2;
                        return true;
                    } else if (isChecked && drawHelper.isDeletable() && drawHelper.hitDeleteHandle(x, y)) {
                        touchMode = 3;
                        return true;
                    } else if (drawHelper.hasMoveHandle() && drawHelper.hitMoveHandle(x, y, drawMove.getHandleB())) {
                        touchMode = 4;
                        return true;
                    } else if (drawHelper.isSelectable() && touchRegion.contains((int) x, (int) y)) {
                        touchMode = 1;
                        return true;
                    } else {
                        return false;
                    }
                }

                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    if (touchMode == 1) {
                        // Scroll distances are previous minus current position, so they are
                        // negated. A 10 px drag to the right arrives as distanceX -10 and moves
                        // the shape by +10.
                        translateView(-distanceX, -distanceY);
                    } else if (touchMode == 2) {
                        // drag handle A: move its end point, snapping the rotation near right angles
                        float diffX = e2.getX() - e1.getX();
                        float diffY = e2.getY() - e1.getY();
                        float nextX = anchorX + diffX;
                        float nextY = anchorY + diffY;
                        if (drawHelper.isRotatable()) {
                            float nextRotation = DensityUtil.angle(nextX - drawMove.getTransformedX1(), nextY - drawMove.getTransformedY1());
                            float deltaRotation = rotationDegrees - nextRotation;
                            // Snapping example: nextRotation 91.5 gives diff 1.5 and deltaRotation
                            // -1.5, so currentDeg is 90 and nextY is pinned to point 1's Y.
                            // nextRotation 179 gives diff 89 and delta 1, so currentDeg is 180 and
                            // nextX is pinned. Java's % keeps the sign, so a negative angle
                            // matches neither range. Without a snap, currentDeg equals the
                            // previous rotationDegrees mod 360.
                            float diff = nextRotation % 90F;
                            if (diff > 0 && diff <= 2) {
                                deltaRotation = -diff;
                            } else if (diff < 90 && diff > 88) {
                                deltaRotation = 90 - diff;
                            }
                            float currentDeg = (nextRotation + deltaRotation) % 360f;
                            rotationDegrees = nextRotation;
                            if (currentDeg == 0 || currentDeg == 180) {
                                nextX = drawMove.getTransformedX1();
                            } else if (currentDeg == 90 || currentDeg == 270) {
                                nextY = drawMove.getTransformedY1();
                            }
                        }
                        // The setters chain on the move, and the new end point is written in
                        // transformed coordinates before the inverse matrix is applied.
                        drawMove.setTransformedX2(nextX).setTransformedY2(nextY).fitBounds(true);
                        drawMove.applyMatrix(container.getInvertSuppMatrix());
                        // The reshaped shape needs a fresh hit area for the next onDown.
                        drawHelper.updateTouchRegion(touchRegion, drawMove.getTransformedPoints(), drawMove.getTransformedPath(), drawMove.getPaint());
                    } else if (touchMode == 4) {
                        moveBy(-distanceX, -distanceY);
                    } else {
                        return false;
                    }
                    postInvalidateOnAnimation();
                    return true;
                }

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Deletion and toggling happen only on a tap, so a drag that starts on the
                    // delete handle or body does not trigger them. Taps in other modes are still
                    // consumed.
                    if (touchMode == 3) {
                        container.removeDrawChild(CropOverlayView.this);
                    } else if (touchMode == 1) {
                        toggle();
                    }
                    return true;
                }
            });
            TouchUtil.attach(getContext(), gestureDetector);
            gestureDetector.setIsLongpressEnabled(false);
            // Builds the initial hit area so the first touch can be tested.
            drawHelper.updateTouchRegion(touchRegion, move.getTransformedPoints(), move.getTransformedPath(), move.getPaint());
        }
    }

    public DrawMove getDrawMove() {
        return drawMove;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Used for the move handle (mode 4). It maps the move both ways with a shifted matrix but does
     * not rebuild touchRegion.
     */
    public final void moveBy(float dx, float dy) {
        tempMatrix.set(container.getSuppMatrix());
        tempMatrix.postTranslate(dx, dy);
        drawMove.mapBothWays(tempMatrix, container.getInvertSuppMatrix());
    }

    /**
     * Shifts the whole shape. The transformed points are recomputed with the matrix plus offset,
     * mapped back through the inverse, and the hit area is then rebuilt.
     */
    public void translateView(float dx, float dy) {
        tempMatrix.set(container.getSuppMatrix());
        tempMatrix.postTranslate(dx, dy);
        drawMove.updateTransformed(tempMatrix, true);
        drawMove.applyMatrix(container.getInvertSuppMatrix());
        drawHelper.updateTouchRegion(touchRegion, drawMove.getTransformedPoints(), drawMove.getTransformedPath(), drawMove.getPaint());
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The save/restore scopes the matrix to the shape, so the selection frame drawn afterwards
        // stays in plain view coordinates.
        canvas.save();
        canvas.concat(container.getSuppMatrix());
        drawHelper.draw(canvas, drawMove.getPoints(), drawMove.getHandleStart(), drawMove.getHandleA(),
                drawMove.getPath(), drawMove.getPaint());
        canvas.restore();
        if (checked) {
            drawHelper.drawFrame(canvas, paint, drawMove.getHandleB());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = false;
        int action = event.getActionMasked();
        boolean touchable = drawHelper.isScalable()
                || drawHelper.isSelectable() || drawHelper.isDeletable();
        ViewParent parentView = getParent();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (touchable) {
                    downX = event.getX();
                    downY = event.getY();
                    // If the detector claims the down, the parent is told not to intercept, so it
                    // cannot steal the drag. Returning false gives up the rest of the gesture.
                    handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
                    if (handled && parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                    return handled;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchable) {
                    float x = event.getX();
                    float y = event.getY();
                    float dx = x - downX;
                    float dy = y - downY;
                    // Moves on an unselected shape, or after a touch on the delete handle, never
                    // reach the detector. Within the slop they are consumed so a tap can still
                    // complete. Example: with a slop of 24 px, a 10 px move returns true. A larger
                    // move hands the gesture back to the parent.
                    if (!checked || touchMode == 3) {
                        // not dragging a selected shape: keep the event within the slop, then let the parent take it
                        if (DensityUtil.distance(dx, dy) < touchSlop) {
                            return true;
                        }
                        if (parentView != null) {
                            parentView.requestDisallowInterceptTouchEvent(false);
                        }
                        return false;
                    }
                    handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
                    if (handled && parentView != null) {
                        parentView.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            // Up, cancel and other actions reach the detector so onSingleTapUp can fire, and the
            // parent may intercept again.
            default:
                if (touchable) {
                    handled = gestureDetector != null && gestureDetector.onTouchEvent(event);
                }
                if (parentView != null) {
                    parentView.requestDisallowInterceptTouchEvent(false);
                }
        }
        // A selected shape consumes every event it sees, even ones the detector rejected.
        return handled || checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // A repeated value is ignored, so notifyStateChanged fires once per real change. A newly
        // checked shape is moved to the front of the container's children.
        if ((drawHelper.isSelectable()
                || drawHelper.isScalable() || drawHelper.isDeletable())
                && this.checked != checked) {
            this.checked = checked;
            if (checked) {
                container.bringChildToFront(CropOverlayView.this);
            }
            container.notifyStateChanged(this.checked);
            invalidate();
        }
    }

    public void setDrawAlpha(int alpha) {
        drawMove.getPaint().setAlpha(alpha);
        postInvalidateOnAnimation();
    }

    public void setDrawColor(int color) {
        drawMove.getPaint().setColor(color);
        postInvalidateOnAnimation();
    }

    public void setDrawShader(Shader shader) {
        drawMove.getPaint().setShader(shader);
        postInvalidateOnAnimation();
    }

    public void setDrawWidth(float strokeWidth) {
        drawMove.getPaint().setStrokeWidth(strokeWidth);
        // Stroke width changes the hit area, so the region is rebuilt here, unlike the alpha,
        // colour and shader setters.
        drawHelper.updateTouchRegion(touchRegion, drawMove.getTransformedPoints(), drawMove.getTransformedPath(), drawMove.getPaint());
        postInvalidateOnAnimation();
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public void updateMatrix(Matrix previousMatrix, Matrix currentMatrix, RectF bounds) {
        // Only the transformed points follow the new matrix. The stored points stay as they are,
        // and the previous matrix and bounds go unused.
        drawMove.updateTransformed(currentMatrix, false);
        drawHelper.updateTouchRegion(touchRegion, drawMove.getTransformedPoints(), drawMove.getTransformedPath(), drawMove.getPaint());
        invalidate();
    }
}
