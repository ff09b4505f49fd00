/*
 * Keeps one editable text sticker on a canvas: a TextLayer model with its text styles, a transform
 * matrix that places it on screen, the screen-space corners of its box, and five handle boxes
 * around it. On each down event, dispatchTouchEvent hit-tests the handles and then the body to
 * pick one GestureHandler. That handler moves, rotates, scales, resizes, cycles sizes, or adds or
 * removes stickers through the owning TextStickerView. Changes that affect the text layout go
 * through rebuildLayout, which waits until the view size is known, and then through
 * updateTransform, which keeps the box center fixed on screen while its size changes.
 * refreshOverlay then hands transform to the model and re-derives the outline path and handle
 * boxes that drawOverlay paints.
 */
package app.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.Layout;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Checkable;

import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import geometry.PointUtils;
import app.gesture2.GestureHandler;
import com.mikepenz.iconics.typeface.library.googlematerial.GoogleMaterial;
import app.gesture3.MatrixListener;
import app.text.border.TextRenderer.BorderType;
import photoedit.ColorRes;
import style.TextStyle;
import touch.TouchUtil;
import app.util.ColorUtil;
import app.util.DensityUtil;

import java.util.List;

public class StickerView implements Checkable, MatrixListener {

    /**
     * 18dp converted to pixels once, when the class loads; the constructor applies it as the
     * starting text size.
     */
    public static final float DEFAULT_TEXT_SIZE = DensityUtil.dpToPx(18);
    public TextStickerView.TextEventListener listener;
    /**
     * Position in mode.getOffsets() of the size last applied by a repeat-handle tap; it wraps to 0
     * after the last entry.
     */
    public int listIndex;
    public BorderType mode = BorderType.NONE;
    /**
     * Pixel width of textLabel measured at the current text size; rebuildLayout passes it to
     * model.measureBounds together with the width limit.
     */
    public int textStart;
    /**
     * When positive, replaces viewWidth as the width limit given to measureBounds; -1 or any other
     * non-positive value means viewWidth is used.
     */
    public int widthOverride = -1;
    public GestureHandler selectDetector;
    public GestureHandler moveDetector;
    public GestureHandler mainDetector;
    public GestureHandler deleteDetector;
    public GestureHandler rotateDetector;
    public GestureHandler cycleDetector;
    public TextLayer model = new TextLayer(BorderType.NONE);
    /**
     * Layout width set by dragging the zoom handle; -1 means rebuildLayout derives the width from
     * the clamp rectangle instead. It is ignored when the renderer auto-sizes.
     */
    public int textWidth = -1;
    public int viewWidth = -1, viewHeight = -1;
    /**
     * Both are passed to model.computeBounds to pad the box; paddingY also widens the hit areas of
     * the body and of the delete, counter and repeat handles.
     */
    public int paddingX, paddingY;
    /**
     * Sum of the relative size steps from scaleToward, kept strictly between 0.5 and maxScale;
     * reset to 1 when rebuildLayout refits with defaults.
     */
    public float scale = 1.0f;
    /**
     * Local, untransformed corners captured by fitToSize; rebuildLayout divides viewWidth by their
     * width to get maxScale.
     */
    public float[] originalBounds = new float[8];
    /**
     * Four corners as x,y pairs in the order top-left, top-right, bottom-right, bottom-left.
     * layoutBounds fills it in the sticker's local space, and updateOutlinePath then maps it in
     * place through transform, so after refreshOverlay it holds screen coordinates.
     */
    public float[] bounds = new float[8];
    /**
     * Each handle array is an axis-aligned box in the same eight-value corner layout, centered on
     * one screen-space corner of bounds and sized to its icon; refreshOverlay rebuilds all of
     * them.
     */
    public float[] deleteHandle = new float[8];
    public float[] rotateHandle = new float[8];
    public float[] counterHandle = new float[8];
    public float[] zoomHandle = new float[8];
    public float[] repeatHandle = new float[8];
    public float[] matrixValues = new float[9];
    /**
     * Local-space center of bounds from the last layout; updateTransform maps it through transform
     * to learn where the center sat on screen before a size change.
     */
    public float[] centerPoint = new float[2];
    public int highlightColor;
    public Path outlinePath = new Path();
    public Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
    /**
     * transform maps local sticker space to the screen and includes baseMatrix, which fitToSize
     * appends. inverseBaseMatrix lets applyMatrix and getSyncedModel take that base back out.
     */
    public Matrix transform = new Matrix(), baseMatrix = new Matrix(), inverseBaseMatrix = new Matrix();
    /**
     * Accumulates only the turns from rotateTransform, so handleScroll can undo the sticker's
     * rotation when it reads drag direction; the inverse is refreshed after each turn.
     */
    public Matrix rotationMatrix = new Matrix(), inverseRotationMatrix = new Matrix();
    public TextStickerView view;
    public TextStyle textStyle = new TextStyle();
    /**
     * Stroke style for the text outline; null means no outline, and rebuildLayout then clears the
     * model's shadow layout.
     */
    public TextStyle outlineStyle;
    public String text;
    /**
     * Text shown when setText gets an empty value; its measured width also sets textStart.
     */
    public String textLabel;
    public IconicsDrawable deleteIcon, rotateIcon, cycleIcon, zoomIcon, repeatIcon;
    /**
     * Handler chosen on the last down event; every later event of the gesture goes only to it.
     */
    public GestureHandler activeDetector;
    public boolean checked;
    /**
     * Exclusive upper limit for scale; rebuildLayout with defaults sets it to the view width
     * divided by the fitted sticker width.
     */
    public float maxScale = 3f;
    /**
     * Color.TRANSPARENT means no shadow; copy and the shadow setters apply a shadow to textStyle
     * only when this is not transparent.
     */
    public int shadowColor;
    public float shadowRadius, shadowOffset;
    /**
     * startDistance and startAngle are the finger's distance and angle from the box center at the
     * last applied step. rotation is the accumulated turn in degrees. lastX and lastY hold the
     * zoom-handle point that handleScroll measures direction from.
     */
    public float startDistance, startAngle, rotation, lastX, lastY;
    /**
     * Scratch point that updateTransform and handleScroll reuse to map single points without
     * allocating.
     */
    public float[] tmpPoint = new float[2];

    public StickerView(Context context, final TextStickerView stickerView) {
        // Passes true for showCheck, so a sticker built this way starts checked.
        this(context, stickerView, true);
    }

    /**
     * Builds a second sticker bound to dst from this one's state. Geometry arrays and matrices are
     * copied by value, so later edits to one sticker do not move the other; listener and the
     * strings are shared. The outline style is rebuilt from only its style, stroke width and
     * background color, and the text style from the fields listed. maxScale, needsRebuild and
     * activeDetector keep their defaults in the copy, and it starts checked.
     */
    public StickerView copy(Context context, TextStickerView dst) {
        StickerView wmv = new StickerView(context, dst);

        wmv.listener = listener;
        wmv.textStart = textStart;
        wmv.widthOverride = widthOverride;
        wmv.listIndex = listIndex;
        wmv.mode = mode;
        wmv.textWidth = textWidth;
        wmv.viewWidth = viewWidth;
        wmv.paddingX = paddingX;
        wmv.paddingY = paddingY;
        wmv.viewHeight = viewHeight;
        wmv.highlightColor = highlightColor;
        wmv.rotation = rotation;
        wmv.startAngle = startAngle;
        wmv.startDistance = startDistance;
        wmv.lastX = lastX;
        wmv.lastY = lastY;
        wmv.scale = scale;

        System.arraycopy(originalBounds, 0, wmv.originalBounds, 0, originalBounds.length);
        System.arraycopy(centerPoint, 0, wmv.centerPoint, 0, centerPoint.length);
        System.arraycopy(bounds, 0, wmv.bounds, 0, bounds.length);
        System.arraycopy(deleteHandle, 0, wmv.deleteHandle, 0, deleteHandle.length);
        System.arraycopy(rotateHandle, 0, wmv.rotateHandle, 0, rotateHandle.length);
        System.arraycopy(counterHandle, 0, wmv.counterHandle, 0, counterHandle.length);
        System.arraycopy(repeatHandle, 0, wmv.repeatHandle, 0, repeatHandle.length);
        System.arraycopy(matrixValues, 0, wmv.matrixValues, 0, matrixValues.length);
        System.arraycopy(zoomHandle, 0, wmv.zoomHandle, 0, zoomHandle.length);

        wmv.text = text;
        wmv.textLabel = textLabel;

        wmv.outlinePath.set(outlinePath);
        wmv.outlinePaint.set(outlinePaint);
        wmv.transform.set(transform);
        wmv.baseMatrix.set(baseMatrix);
        wmv.inverseBaseMatrix.set(inverseBaseMatrix);
        wmv.rotationMatrix.set(rotationMatrix);
        wmv.inverseRotationMatrix.set(inverseRotationMatrix);

        if (outlineStyle != null) {
            wmv.outlineStyle = new TextStyle()
                    .setStyle(outlineStyle.getStyle())
                    .setStrokeWidth(outlineStyle.getStrokeWidth())
                    .setBackgroundColor(outlineStyle.getBackgroundColor());
            wmv.model.setShadowLayout(outlineStyle.buildLayout());
        }

        wmv.textStyle.setWidth(textStyle.getWidth());
        wmv.textStyle.setText(textStyle.getText());
        wmv.textStyle.setTextSize(textStyle.getTextSize());
        wmv.textStyle.setBackgroundColor(textStyle.getBackgroundColor());
        wmv.textStyle.setColor(textStyle.getColor());
        wmv.textStyle.setMaxLines(textStyle.getMaxLines());
        wmv.textStyle.setBold(textStyle.isBold());
        wmv.textStyle.setAlignment(textStyle.getAlignment());

        // The shadow is re-applied from the three shadow fields rather than copied, and only when
        // a color is set.
        if (shadowColor != Color.TRANSPARENT) {
            wmv.textStyle.setShadow(shadowRadius, shadowOffset, shadowOffset, shadowColor);
        }

        wmv.shadowColor = shadowColor;
        wmv.shadowRadius = shadowRadius;
        wmv.shadowOffset = shadowOffset;
        wmv.model.copyFrom(model);
        // This runs after copyFrom, so the copy's main layout is built from this sticker's
        // textStyle, whatever copyFrom carried over.
        wmv.model.setLayout(textStyle.buildLayout());
        return wmv;
    }

    /**
     * Sets the default look: 18dp text on a red background, a dashed outline in the primary color,
     * and 24dp handle icons. It then builds six gesture handlers, each pairing an onDown hit test
     * on one region with the action for that region; all of them start disabled. The handlers call
     * stickerView to bring the sticker to the front, remove it or add an item, and they call
     * listener for selection and edit events. showCheck sets the initial checked state.
     */
    public StickerView(Context context, final TextStickerView stickerView, boolean showCheck) {
        view = stickerView;
        checked = showCheck;
        textStyle.setTextSize(DEFAULT_TEXT_SIZE);
        textStyle.setBackgroundColor(0xFFFF0000);
        textStyle.setPadEnabled(true);
        highlightColor = 0xFFFF0000;
        paddingX = DensityUtil.dpToPxInt(10);
        paddingY = DensityUtil.dpToPxInt(12);
        outlinePaint.setColor(ColorUtil.resolveColor(ColorRes.primaryColor));
        outlinePaint.setStrokeWidth(DensityUtil.dpToPxInt(2));
        outlinePaint.setStyle(Paint.Style.STROKE);
        // Dashes are drawn 3dp long with 2dp gaps, starting at phase 0.
        outlinePaint.setPathEffect(new DashPathEffect(new float[]{DensityUtil.dpToPxInt(3), DensityUtil.dpToPxInt(2)}, 0));
        deleteIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_times);
        rotateIcon = new IconicsDrawable(context, FontAwesome.Icon.faw_arrows_alt_h);
        cycleIcon = new IconicsDrawable(context);
        zoomIcon = new IconicsDrawable(context, GoogleMaterial.Icon.gmd_lens);
        repeatIcon = new IconicsDrawable(context, GoogleMaterial.Icon.gmd_repeat);
        // The cycle icon has no glyph and shows the text "+1" instead.
        cycleIcon.iconText("+1");
        deleteIcon.size(IconicsSize.dp(24));
        deleteIcon.color(IconicsColor.colorInt(Color.WHITE));
        deleteIcon.backgroundColor(IconicsColor.colorInt(0xFFFF3D00));
        deleteIcon.roundedCorners(IconicsSize.dp(12));
        deleteIcon.padding(IconicsSize.dp(6));
        rotateIcon.size(IconicsSize.dp(24));
        rotateIcon.color(IconicsColor.colorInt(0xFF000000));
        rotateIcon.backgroundColor(IconicsColor.colorRes(ColorRes.primaryColor));
        rotateIcon.roundedCorners(IconicsSize.dp(12));
        rotateIcon.padding(IconicsSize.dp(4));
        cycleIcon.size(IconicsSize.dp(24));
        cycleIcon.padding(IconicsSize.dp(6));
        cycleIcon.color(IconicsColor.colorInt(0xFF000000));
        cycleIcon.backgroundColor(IconicsColor.colorRes(ColorRes.primaryColor));
        cycleIcon.roundedCorners(IconicsSize.dp(12));
        zoomIcon.size(IconicsSize.dp(24));
        zoomIcon.color(IconicsColor.colorInt(ColorUtil.resolveColor(ColorRes.primaryColor)));
        zoomIcon.padding(IconicsSize.dp(4));
        repeatIcon.size(IconicsSize.dp(24));
        repeatIcon.color(IconicsColor.colorInt(0xFF000000));
        repeatIcon.backgroundColor(IconicsColor.colorRes(ColorRes.primaryColor));
        repeatIcon.roundedCorners(IconicsSize.dp(12));
        repeatIcon.padding(IconicsSize.dp(4));

        // Body handler: it claims a down event inside the box widened by paddingY. A drag first
        // selects an unselected sticker and then moves it; a tap either reports the tap, when
        // already selected, or selects.
        mainDetector = new GestureHandler(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return isPointInside(e.getX(), e.getY(), bounds, paddingY);
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isChecked()) {
                    stickerView.bringToFront(StickerView.this);
                    listener.onSelectionChanged(true);
                }
                // distanceX and distanceY are the previous position minus the current one, so they
                // are negated to move the sticker with the finger.
                translateTransform(-distanceX, -distanceY);
                invalidateView();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (isChecked()) {
                    if (listener != null) {
                        listener.onTapped(StickerView.this);
                    }
                } else {
                    stickerView.bringToFront(StickerView.this);
                    listener.onSelectionChanged(true);
                }
                return true;
            }
        });
        mainDetector.setEnabled(false);

        // Handler for deleteHandle at the top-left corner, active only while checked. A tap asks
        // stickerView to remove this sticker; if stickerView refuses, the listener is asked for an
        // edit instead.
        selectDetector = new GestureHandler(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return isChecked() && isPointInside(e.getX(), e.getY(), deleteHandle, paddingY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (stickerView.removeItem(StickerView.this)) {
                    invalidateView();
                    listener.onSelectionChanged(false);
                } else if (listener != null) {
                    listener.onEditRequested();
                }
                return true;
            }
        });
        selectDetector.setEnabled(false);

        // Handler for rotateHandle at the bottom-right corner. The down event records the finger's
        // distance and angle from the box center, and each drag step both rotates and scales from
        // that baseline.
        moveDetector = new GestureHandler(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (isChecked()) {
                    // No slack here, unlike the body and the other corner taps, so a touch just
                    // outside the icon is offered to the remaining handlers instead.
                    boolean hit = isPointInside(e.getX(), e.getY(), rotateHandle, 0);
                    if (hit) {
                        float event_dx = e.getX() - PointUtils.centerX(bounds);
                        float event_dy = e.getY() - PointUtils.centerY(bounds);
                        startDistance = computeDistance(event_dx, event_dy);
                        startAngle = computeAngle(event_dx, event_dy);
                    }
                    return hit;
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // dx and dy are taken once, before rotateToward refreshes bounds, and both steps
                // use them.
                float dx = e2.getX() - PointUtils.centerX(bounds);
                float dy = e2.getY() - PointUtils.centerY(bounds);
                rotateToward(dx, dy);
                scaleToward(dx, dy);
                invalidateView();
                return true;
            }
        });
        moveDetector.setEnabled(false);
        TouchUtil.attach(context, moveDetector);

        // Handler for counterHandle at the bottom-left corner: a tap asks stickerView to add an
        // item, and drags do nothing.
        deleteDetector = new GestureHandler(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return isChecked() && isPointInside(e.getX(), e.getY(), counterHandle, paddingY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                stickerView.addItem();
                return true;
            }
        });
        deleteDetector.setEnabled(false);

        // Handler for zoomHandle at the middle of the right edge, active only when the renderer
        // supports zoom. The down event stores the touch point as the reference for handleScroll's
        // direction test.
        rotateDetector = new GestureHandler(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if(isChecked() && model != null) {
                    if(model.getRenderer().supportsZoom()) {
                        boolean hit = isPointInside(e.getX(), e.getY(), zoomHandle, 0);
                        if(hit){
                            lastX = e.getX();
                            lastY = e.getY();
                        }
                        return hit;
                    }
                }
                return false;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                handleScroll(e1, e2, distanceX, distanceY);
                return true;
            }
        });
        rotateDetector.setEnabled(false);

        // Handler for repeatHandle at the top-right corner, active only when the renderer supports
        // repeat; each tap steps to the next size in the mode's offset list.
        cycleDetector = new GestureHandler(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return isChecked() && model != null && model.getRenderer().supportsRepeat() && isPointInside(e.getX(), e.getY(), repeatHandle, paddingY);
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Each entry must hold two comma-separated integers, width then height. For
                // offsets ["100,50", "200,80"] and listIndex 1, the index wraps to 0 and the model
                // is sized 100 by 50.
                List<String> offsets = mode.getOffsets();
                if(listIndex >= offsets.size() - 1) {
                    listIndex = 0;
                } else {
                    listIndex++;
                }
                String[] offsets2 = offsets.get(listIndex).split(",");
                model.setSize(Integer.parseInt(offsets2[0]), Integer.parseInt(offsets2[1]));
                // updateTransform re-lays the box around the same screen center after the size
                // change.
                updateTransform();
                invalidateView();
                return true;
            }
        });
        cycleDetector.setEnabled(false);
    }

    /**
     * Turns a zoom-handle drag into either a width change or a temporary widening of the box. The
     * step length becomes dx, signed by whether the finger moved left or right in the unrotated
     * frame since lastX and lastY. A leftward drag, or any drag on multi-line text, changes the
     * layout width. A rightward drag on single-line text instead widens the box by the distance
     * from the gesture start, without re-laying the text.
     */
    public final void handleScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Compare the drag in the sticker's unrotated coordinates to find its horizontal direction
        tmpPoint[0] = lastX;
        tmpPoint[1] = lastY;
        // Only the x difference of two mapped points is used, so the translation part of the
        // inverse rotation cancels and only the turn is undone.
        inverseRotationMatrix.mapPoints(tmpPoint);
        float inUnrotatedCoords_startX = tmpPoint[0];
        tmpPoint[0] = e2.getX();
        tmpPoint[1] = e2.getY();
        inverseRotationMatrix.mapPoints(tmpPoint);
        int direction = tmpPoint[0] - inUnrotatedCoords_startX < 0 ? -1 : 1;
        float delta = computeDistance(distanceX, distanceY);
        // Example: a step of (3, 4) has length 5, so dx is 5 when moving right in the unrotated
        // frame and -5 when moving left.
        int dx = Math.round(delta) * direction;
        int lines = model.getLineCount();
        if (direction < 0 || lines > 1) {
            // This local shadows the field. The field is written only when the new width passes
            // the max-width check, and lastX and lastY move only then, so rejected steps keep
            // measuring direction from the older point.
            int textWidth = model.getWidth() + dx;
            if (textWidth > textStyle.getMaxWidth()) {
                this.textWidth = textWidth;
                lastX = e2.getX();
                lastY = e2.getY();
                rebuildLayout(false);
            }
        } else if (lines == 1) {
            // This is the total distance since the gesture's first event, not the step, so the
            // widening tracks the finger; dispatchTouchEvent undoes it with rotateBy(0) on
            // release.
            float d = computeDistance(e2.getX() - e1.getX(), e2.getY() - e1.getY());
            rotateBy(d);
            invalidateView();
        }
    }

    /**
     * Tests the point against the extents PointUtils reports for the eight-value corner array,
     * widened by delta on each side.
     */
    public final boolean isPointInside(float x, float y, float[] bounds, float delta) {
        return x >= PointUtils.minX(bounds) - delta
                && x <= PointUtils.maxX(bounds) + delta
                && y >= PointUtils.minY(bounds) - delta
                && y <= PointUtils.maxY(bounds) + delta;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    /**
     * Redraws only on a real change, unlike toggle, which always redraws.
     */
    @Override
    public void setChecked(boolean value) {
        if (checked != value) {
            checked = value;
            invalidateView();
        }
    }

    public final float computeDistance(float dx, float dy) {
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Returns the direction of (dx, dy) in degrees on a y-down screen. asin gives the signed angle
     * from the vertical, and the quadrant tests turn it into a value that grows counter-clockwise:
     * up is 0 or 360, left 90, down 180 and right 270. Example: (1, -1) gives asin(0.707) = 45,
     * and since dx >= 0 and dy <= 0 the result is 360 - 45 = 315. The clamp keeps rounding just
     * past ±1 out of asin.
     */
    public final float computeAngle(float dx, float dy) {
        double value = dx / Math.sqrt(dx * dx + dy * dy);
        if (value > 1)
            value = 1;
        else if (value < -1)
            value = -1;
        float angle = (float) (Math.asin(value) * 180 / Math.PI);
        if (dx >= 0 && dy <= 0)
            return 360 - angle;
        if (dx <= 0 && dy <= 0)
            return -angle;
        if (dy >= 0)
            return 180 + angle;
        return 0;
    }

    private void invalidateView() {
        // Schedules the redraw for the next animation frame instead of drawing at once.
        view.postInvalidateOnAnimation();
    }

    /**
     * postTranslate applies after all earlier steps, so the offset is in screen space;
     * updateTransform then re-derives bounds and handles.
     */
    private void translateTransform(float dx, float dy) {
        transform.postTranslate(dx, dy);
        updateTransform();
    }

    /**
     * Scales by how much the finger's distance from the center changed since the last applied
     * step. scale grows by the relative change, and the matrix gets newScale divided by oldScale,
     * so the two stay in step. Example: scale 1, startDistance 100 and distance 120 give rawScale
     * 0.2, scale 1.2 and factor 1.2; a next distance of 132 gives rawScale 0.1, scale 1.3 and
     * factor 1.3/1.2. Steps that would reach 0.5 or maxScale are dropped without moving
     * startDistance.
     */
    public final void scaleToward(float dx, float dy) {
        float delta = computeDistance(dx, dy);
        float rawScale = delta / startDistance - 1;
        float oldScale = scale;
        float newScale = scale + rawScale;
        if (newScale >= maxScale || newScale <= 0.5f)
            return;
        scale = newScale;
        startDistance = delta;
        scaleTransform((rawScale + oldScale) / oldScale);
        updateTransform();
    }

    public final void scaleTransform(float scale) {
        // Pivots on the center of the current screen-space bounds, so the sticker grows in place.
        transform.postScale(scale, scale, PointUtils.centerX(bounds), PointUtils.centerY(bounds));
    }

    /**
     * The value is used as a width: layoutBounds widens the local box by it, half on each side,
     * before the outline and handles are rebuilt. Text layout and transform are unchanged, and 0
     * restores the plain box.
     */
    public final void rotateBy(float degrees) {
        layoutBounds(0, 0, model.getWidth(), model.getHeight(), degrees);
        refreshOverlay();
    }

    /**
     * Turns the sticker by the change in finger angle since the last applied step. computeAngle
     * grows counter-clockwise, so startAngle minus currentAngle is positive for a clockwise drag,
     * which matches postRotate's sign on a y-down screen. Near each multiple of 90 the turn is
     * sticky. With rotation 0, a clockwise step of 3 gives angle 3, which lies in (0, 5], so the
     * step is dropped and startAngle is kept; later steps then add up until they pass 5.
     */
    public final void rotateToward(float dx, float dy) {
        float currentAngle = computeAngle(dx, dy);
        float angleDiff = startAngle - currentAngle;
        // Java's % keeps the sign of the left operand, so angle is negative when the sum is
        // negative.
        float angle = (rotation + angleDiff) % 90;
        if (angleDiff > 0) {
            if (angle > 0 && angle <= 5) {
                return;
            } else if (angle < 90 && angle > 85) {
                angleDiff = 90 - angle;
            }
        } else {
            if (angle < 90 && angle > 85) {
                return;
            } else if (angle > 0 && angle <= 5) {
                angleDiff = -angle;
            }
        }
        startAngle = currentAngle;
        rotation += angleDiff;
        // Wraps rotation into the 0 to 360 range; for example, -3 becomes -3 % 360 + 360 = 357.
        if (rotation < 0) {
            rotation = rotation % 360f + 360f;
        } else {
            rotation = rotation % 360f;
        }
        rotateTransform(angleDiff);
        updateTransform();
    }

    /**
     * Applies the turn around the screen-space box center to both transform and rotationMatrix, so
     * rotationMatrix collects only rotations; the inverse is then refreshed for handleScroll.
     */
    public final void rotateTransform(float angleDiff) {
        float px = PointUtils.centerX(bounds);
        float py = PointUtils.centerY(bounds);
        transform.postRotate(angleDiff, px, py);
        rotationMatrix.postRotate(angleDiff, px, py);
        rotationMatrix.invert(inverseRotationMatrix);
    }

    /**
     * Re-lays the local box after the model's size may have changed, then shifts transform so the
     * box center stays at the same screen point. It maps the previous local center to get (bx,
     * by), recomputes bounds, maps the new local center to get (ax, ay), and post-translates by
     * the difference. Example: under an identity transform, if the text grows so the center moves
     * from x 50 to x 70, mx is 20, and the translate of -20 keeps the center at 50, so the box
     * grows on both sides.
     */
    public final void updateTransform() {
        float textWidth = model.getWidth();
        float textHeight = model.getHeight();
        float px = centerPoint[0];
        float py = centerPoint[1];
        tmpPoint[0] = px;
        tmpPoint[1] = py;
        transform.mapPoints(tmpPoint);
        float bx = tmpPoint[0];
        float by = tmpPoint[1];

        // This replaces the screen-space bounds with local ones, which is why the old center is
        // taken from centerPoint above rather than from bounds.
        layoutBounds(0, 0, textWidth, textHeight, 0);

        px = PointUtils.centerX(bounds);
        py = PointUtils.centerY(bounds);
        centerPoint[0] = px;
        centerPoint[1] = py;
        tmpPoint[0] = px;
        tmpPoint[1] = py;
        transform.mapPoints(tmpPoint);
        float ax = tmpPoint[0];
        float ay = tmpPoint[1];

        float mx = ax - bx;
        float my = ay - by;
        if (mx != 0 || my != 0) {
            transform.postTranslate(-mx, -my);
        }
        refreshOverlay();
    }

    /**
     * Hands transform to the model, maps bounds to screen space, and lays out the handles. The
     * outline step must come first, because every handle layout reads the mapped corners. bounds
     * must hold local coordinates on entry, which each caller ensures by calling layoutBounds just
     * before.
     */
    public final void refreshOverlay() {
        model.setBaseMatrix(transform);
        updateOutlinePath();
        layoutDeleteIcon();
        layoutRotateIcon();
        layoutCounterIcon();
        layoutZoomIcon();
        layoutRepeatIcon();
    }

    /**
     * Centers an icon-sized square on the first corner, top-left before transform. Example: a 72
     * px icon on a corner at (100, 200) gives a box from (64, 164) to (136, 236).
     */
    public final void layoutDeleteIcon() {
        float width = deleteIcon.getIntrinsicWidth();
        float height = deleteIcon.getIntrinsicHeight();
        float sx = bounds[0];
        float sy = bounds[1];
        deleteHandle[0] = sx - width / 2;
        deleteHandle[1] = sy - height / 2;
        deleteHandle[2] = width + deleteHandle[0];
        deleteHandle[3] = sy - height / 2;
        deleteHandle[4] = deleteHandle[2];
        deleteHandle[5] = deleteHandle[1] + height;
        deleteHandle[6] = sx - width / 2;
        deleteHandle[7] = deleteHandle[5];
    }

    /**
     * Anchored on the third corner, bottom-right before transform; moveDetector hit-tests this
     * box.
     */
    public final void layoutRotateIcon() {
        float width = rotateIcon.getIntrinsicWidth();
        float height = rotateIcon.getIntrinsicHeight();
        float sx = bounds[4];
        float sy = bounds[5];
        rotateHandle[0] = sx - width / 2;
        rotateHandle[1] = sy - height / 2;
        rotateHandle[2] = width + rotateHandle[0];
        rotateHandle[3] = sy - height / 2;
        rotateHandle[4] = rotateHandle[2];
        rotateHandle[5] = rotateHandle[1] + height;
        rotateHandle[6] = sx - width / 2;
        rotateHandle[7] = rotateHandle[5];
    }

    /**
     * Anchored on the fourth corner, bottom-left before transform; deleteDetector hit-tests this
     * box.
     */
    public final void layoutCounterIcon() {
        float width = cycleIcon.getIntrinsicWidth();
        float height = cycleIcon.getIntrinsicHeight();
        float sx = bounds[6];
        float sy = bounds[7];
        counterHandle[0] = sx - width / 2;
        counterHandle[1] = sy - height / 2;
        counterHandle[2] = width + counterHandle[0];
        counterHandle[3] = sy - height / 2;
        counterHandle[4] = counterHandle[2];
        counterHandle[5] = counterHandle[1] + height;
        counterHandle[6] = sx - width / 2;
        counterHandle[7] = counterHandle[5];
    }

    /**
     * Anchored on the second corner, top-right before transform; cycleDetector hit-tests this box.
     */
    public final void layoutRepeatIcon() {
        float width = repeatIcon.getIntrinsicWidth();
        float height = repeatIcon.getIntrinsicHeight();
        float sx = bounds[2];
        float sy = bounds[3];
        repeatHandle[0] = sx - width / 2;
        repeatHandle[1] = sy - height / 2;
        repeatHandle[2] = width + repeatHandle[0];
        repeatHandle[3] = sy - height / 2;
        repeatHandle[4] = repeatHandle[2];
        repeatHandle[5] = repeatHandle[1] + height;
        repeatHandle[6] = sx - width / 2;
        repeatHandle[7] = repeatHandle[5];
    }

    public final void layoutZoomIcon() {
        float width = zoomIcon.getIntrinsicWidth();
        float height = zoomIcon.getIntrinsicHeight();
        // Midpoint of the second and third corners, the middle of the right edge before transform.
        float sx = (bounds[2] + bounds[4]) / 2;
        float sy = (bounds[3] + bounds[5]) / 2;
        zoomHandle[0] = sx - width / 2;
        zoomHandle[1] = sy - height / 2;
        zoomHandle[2] = width + zoomHandle[0];
        zoomHandle[3] = sy - height / 2;
        zoomHandle[4] = zoomHandle[2];
        zoomHandle[5] = zoomHandle[1] + height;
        zoomHandle[6] = sx - width / 2;
        zoomHandle[7] = zoomHandle[5];
    }

    /**
     * Writes the local box from the given edges with left and right each widened by delta/2. It
     * then replaces the box with the rectangle model.computeBounds returns for those edges and the
     * paddings. Only left, top, right and bottom are passed on, so the box stays axis-aligned in
     * local space; any turn comes only from transform.
     */
    public final void layoutBounds(float left, float top, float right, float bottom, float delta) {

        bounds[0] = left - delta / 2;
        bounds[1] = top;
        bounds[2] = right + delta / 2;
        bounds[3] = top;
        bounds[4] = right + delta / 2;
        bounds[5] = bottom;
        bounds[6] = left - delta / 2;
        bounds[7] = bottom;

        RectF rectF = model.computeBounds(bounds[0], bounds[1], bounds[2], bounds[5], paddingX, paddingY);
        bounds[0] = rectF.left;
        bounds[1] = rectF.top;
        bounds[2] = rectF.right;
        bounds[3] = rectF.top;
        bounds[4] = rectF.right;
        bounds[5] = rectF.bottom;
        bounds[6] = rectF.left;
        bounds[7] = rectF.bottom;
    }

    public final void updateOutlinePath() {
        // Mapping bounds in place is what turns it into screen coordinates for the handle layouts
        // and hit tests that follow.
        transform.mapPoints(bounds);
        outlinePath.rewind();
        outlinePath.moveTo(bounds[0], bounds[1]);
        outlinePath.lineTo(bounds[2], bounds[3]);
        outlinePath.lineTo(bounds[4], bounds[5]);
        outlinePath.lineTo(bounds[6], bounds[7]);
        outlinePath.close();
    }

    public void moveBy(float x, float y) {
        translateTransform(x, y);
        invalidateView();
    }

    /**
     * Replacing the base refits the sticker, which discards any move, turn or scale applied
     * through transform; fitToSize skips this while the view has no positive size.
     */
    public void setBaseMatrix(Matrix matrix) {
        baseMatrix.set(matrix);
        baseMatrix.invert(inverseBaseMatrix);
        fitToSize(viewWidth, viewHeight);
    }

    /**
     * A null mode is ignored. Otherwise the renderer is replaced and the layout is rebuilt without
     * refitting, so the position on screen is kept.
     */
    public void setMode(BorderType mode) {
        if(mode == null) return;
        this.mode = mode;
        model.setRenderer(mode.createRenderer());
        rebuildLayout(false);
    }

    /**
     * Resets all three matrices and places the local box so its center lands at the view's center,
     * then appends baseMatrix. originalBounds is copied before refreshOverlay maps bounds, so it
     * keeps local coordinates. Example: a 1080 by 1920 view and a box centered at (150, 40) give a
     * translate of (390, 920) before the base matrix.
     */
    public final void fitToSize(int width, int height) {
        if (model == null || width <= 0 || height <= 0)
            return;
        transform.reset();
        rotationMatrix.reset();
        inverseRotationMatrix.reset();
        layoutBounds(0, 0, model.getWidth(), model.getHeight(), 0);
        System.arraycopy(bounds, 0, originalBounds, 0, bounds.length);
        float px = PointUtils.centerX(bounds);
        float py = PointUtils.centerY(bounds);
        int hw = width / 2;
        int hh = height / 2;
        centerPoint[0] = px;
        centerPoint[1] = py;
        transform.postTranslate(hw - px, hh - py);
        transform.postConcat(baseMatrix);
        refreshOverlay();
        invalidateView();
    }

    /**
     * Applies the new base while inverseBaseMatrix still inverts the old one, and stores the new
     * base only afterward, so applyMatrix undoes the right matrix. If applyMatrix returns early
     * because the view has no size, the base is still replaced.
     */
    @Override
    public void updateMatrix(Matrix oldMatrix, Matrix newMatrix, RectF clipBounds) {
        applyMatrix(newMatrix);
        baseMatrix.set(newMatrix);
        baseMatrix.invert(inverseBaseMatrix);
    }

    /**
     * Re-expresses transform for a new base: the old inverse maps current screen positions back to
     * pre-base space, and the new matrix maps them out again before the box is re-laid.
     */
    public final void applyMatrix(Matrix matrix) {
        if (model == null || viewWidth <= 0 || viewHeight <= 0)
            return;
        transform.postConcat(inverseBaseMatrix);
        transform.postConcat(matrix);
        updateTransform();
        invalidateView();
    }

    /**
     * Draws nothing until the view size is known. The model is always drawn; the dashed outline
     * and handle icons appear only when checked, each icon translated to the top-left of its box.
     * The zoom and repeat icons are drawn only when the renderer supports them, matching the
     * checks in those handlers' onDown.
     */
    public void drawOverlay(Canvas canvas) {
        if (model == null || viewWidth <= 0 || viewHeight <= 0)
            return;
        model.draw(canvas);
        if (checked) {
            canvas.drawPath(outlinePath, outlinePaint);
            // Each icon gets its own save and restoreToCount, so its translate does not carry into
            // the next icon.
            int translate = canvas.save();
            canvas.translate(PointUtils.minX(deleteHandle), PointUtils.minY(deleteHandle));
            deleteIcon.draw(canvas);
            canvas.restoreToCount(translate);
            translate = canvas.save();
            canvas.translate(PointUtils.minX(rotateHandle), PointUtils.minY(rotateHandle));
            // After the translate, half the box size is the icon's center, so the icon turns 45
            // degrees in place.
            canvas.rotate(45f, (PointUtils.maxX(rotateHandle) - PointUtils.minX(rotateHandle)) / 2,
                    (PointUtils.maxY(rotateHandle) - PointUtils.minY(rotateHandle)) / 2);
            rotateIcon.draw(canvas);
            canvas.restoreToCount(translate);
            translate = canvas.save();
            canvas.translate(PointUtils.minX(counterHandle), PointUtils.minY(counterHandle));
            cycleIcon.draw(canvas);
            canvas.restoreToCount(translate);
            if(model.getRenderer().supportsZoom()) {
                translate = canvas.save();
                canvas.translate(PointUtils.minX(zoomHandle), PointUtils.minY(zoomHandle));
                zoomIcon.draw(canvas);
                canvas.restoreToCount(translate);
            }
            if(model.getRenderer().supportsRepeat()) {
                translate = canvas.save();
                canvas.translate(PointUtils.minX(repeatHandle), PointUtils.minY(repeatHandle));
                repeatIcon.draw(canvas);
                canvas.restoreToCount(translate);
            }
        }
    }

    /**
     * On a down event, offers the event to the handlers in a fixed order and keeps the first whose
     * handleEvent returns true. The order is deleteHandle, repeatHandle, rotateHandle,
     * counterHandle, zoomHandle, then the body; handles sit over the body's corners, so they come
     * first. Later events go only to activeDetector. On up or cancel after a zoom-handle gesture,
     * rotateBy(0) drops the temporary widening from handleScroll before the event is forwarded.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        int actionType = event.getAction();
        if (actionType == MotionEvent.ACTION_DOWN) {
            if (selectDetector.handleEvent(event)) {
                activeDetector = selectDetector;
                return true;
            } else if (cycleDetector.handleEvent(event)) {
                activeDetector = cycleDetector;
                return true;
            } else if (moveDetector.handleEvent(event)) {
                activeDetector = moveDetector;
                return true;
            } else if (deleteDetector.handleEvent(event)) {
                activeDetector = deleteDetector;
                return true;
            } else if (rotateDetector.handleEvent(event)) {
                activeDetector = rotateDetector;
                return true;
            } else if (mainDetector.handleEvent(event)) {
                activeDetector = mainDetector;
                return true;
            }
            return false;
        }
        if (actionType == MotionEvent.ACTION_UP || actionType == MotionEvent.ACTION_CANCEL) {
            if (activeDetector == rotateDetector) {
                rotateBy(0);
                invalidateView();
            }
        }
        return activeDetector != null && activeDetector.handleEvent(event);
    }

    /**
     * Acts only when the size actually changes. It then rebuilds and refits if a rebuild was
     * deferred for lack of a size or if forced is true; otherwise it only stores the new size.
     */
    public void updateViewSize(boolean forced, int left, int top, int right, int bottom) {
        if (viewWidth != (right - left) || viewHeight != (bottom - top)) {
            viewWidth = right - left;
            viewHeight = bottom - top;
            if (needsRebuild || forced)
                rebuildLayout(true);
        }
    }

    /**
     * Set when rebuildLayout is called before the view has a size, so updateViewSize can run the
     * deferred rebuild with defaults.
     */
    public boolean needsRebuild;

    /**
     * Measures a clamp rectangle, sizes textStyle and outlineStyle to it, and rebuilds the text
     * and outline layouts. It then either refits the sticker, when defaults is true, or keeps its
     * screen center through updateTransform. While the view size is unknown it only sets
     * needsRebuild.
     */
    public void rebuildLayout(boolean defaults) {
        if (viewWidth <= 0 || viewHeight <= 0) {
            needsRebuild = true;
            return;
        }
        needsRebuild = false;
        RectF clamp = model.measureBounds(textStart, widthOverride > 0 ? widthOverride : viewWidth);
        if(model.getRenderer().isAutoSize()) {
            textStyle.autoSize((int) clamp.width(), (int) clamp.height(), textStyle.getTextSize(), view.getResources().getDisplayMetrics());
            if(outlineStyle != null) {
                outlineStyle.autoSize((int) clamp.width(), (int) clamp.height(), textStyle.getTextSize(), view.getResources().getDisplayMetrics());
            }
        } else {
            // Without a dragged width, the text gets the clamp width less four times paddingX; for
            // example, a 1080 px clamp and paddingX 30 give 960.
            int w = textWidth == -1 ? (int) clamp.width() - paddingX * 4 : textWidth;
            textStyle.resetAutoSize();
            textStyle.setWidth(w);
            if(outlineStyle != null) {
                outlineStyle.resetAutoSize();
                outlineStyle.setWidth(w);
            }
        }
        model.setLayout(textStyle.buildLayout());
        // The outline layout copies text, width, size, weight, line limit and alignment from
        // textStyle so it lines up with the main layout.
        TextStyle layoutStyle = outlineStyle;
        if (layoutStyle != null) {
            layoutStyle.setText(textStyle.getText());
            layoutStyle.setWidth(textStyle.getWidth());
            layoutStyle.setTextSize(textStyle.getTextSize());
            layoutStyle.setBold(textStyle.isBold());
            layoutStyle.setMaxLines(textStyle.getMaxLines());
            layoutStyle.setAlignment(textStyle.getAlignment());
            model.setShadowLayout(layoutStyle.buildLayout());
        } else {
            model.setShadowLayout(null);
        }
        // With defaults, the sticker is refit to the view center and the gesture state is reset.
        // maxScale becomes viewWidth divided by the fitted width; for example, 1080 / 360 = 3.
        if (defaults) {
            fitToSize(viewWidth, viewHeight);
            scale = 1.0f;
            rotation = startAngle = startDistance = lastX = lastY = 0f;
            maxScale = viewWidth/PointUtils.widthOf(originalBounds);
        } else {
            updateTransform();
            invalidateView();
        }
    }

    public void setText(String text) {
        setTextInternal(text, false);
    }

    /**
     * An empty or null text shows textLabel and always rebuilds, but leaves the text field at its
     * last non-empty value, which getText keeps returning. A non-empty text rebuilds only when it
     * differs from the current text.
     */
    public void setTextInternal(String text, boolean defaults) {
        if (TextUtils.isEmpty(text)) {
            textStyle.setText(textLabel);
            rebuildLayout(defaults);
        } else {
            if (textStyle.getText() == null || !textStyle.getText().equals(text)) {
                this.text = text;
                textStyle.setText(text);
                rebuildLayout(defaults);
            }
        }
    }

    public void setTextAlignment(Layout.Alignment alignment) {
        if(alignment == null) return;
        if (textStyle.getAlignment() != alignment) {
            textStyle.setAlignment(alignment);
            rebuildLayout(false);
        }
    }

    public Layout.Alignment getTextAlignment() {
        return textStyle.getAlignment();
    }

    public void setTextBold(boolean bold) {
        if (bold != isTextBold()) {
            textStyle.setBold(bold);
            rebuildLayout(false);
        }
    }

    public boolean isTextBold() {
        return textStyle.isBold();
    }

    /**
     * Takes dp and stores pixels. textStart is measured again from textLabel at the new size
     * before the rebuild, because measureBounds uses it.
     */
    public void setTextSize(int textSize) {
        float px = DensityUtil.dpToPx(textSize);
        if (px != getTextSize()) {
            textStyle.setTextSize(px);
            this.textStart = textStyle.measureWidth(this.textLabel);
            rebuildLayout(false);
        }
    }

    public int getTextSize() {
        // The int cast truncates the dp value toward zero.
        return (int) DensityUtil.pxToDpValue(textStyle.getTextSize());
    }

    /**
     * Makes text both the shown text and textLabel and records its width at the current size as
     * textStart. The text field is not touched, so getText is unaffected.
     */
    public void setTextAndOffset(String text, boolean defaults) {
        if (textStyle.getText() == null || !textStyle.getText().equals(text)) {
            this.textLabel = text;
            textStyle.setText(text);
            this.textStart = textStyle.measureWidth(text);
            rebuildLayout(defaults);
        }
    }

    /**
     * Color, line limit and background live in textStyle, so each of these changes needs a rebuilt
     * layout.
     */
    public void setTextColor(int color) {
        if (textStyle.getColor() != color) {
            textStyle.setColor(color);
            rebuildLayout(false);
        }
    }

    public int getTextColor() {
        return textStyle.getColor();
    }

    public void setTextMaxLines(int maxLines) {
        if (maxLines != getTextMaxLines()) {
            textStyle.setMaxLines(maxLines);
            rebuildLayout(false);
        }
    }

    public int getTextMaxLines() {
        return textStyle.getMaxLines();
    }

    public void setTextBackground(int color) {
        if (textStyle.getBackgroundColor() != color) {
            textStyle.setBackgroundColor(color);
            rebuildLayout(false);
        }
    }

    public int getTextBackground() {
        return textStyle.getBackgroundColor();
    }

    /**
     * Fill alpha, fill color and stroke color are set on the model itself, so these setters only
     * redraw and do not rebuild the layout.
     */
    public void setFillAlpha(int alpha) {
        if (alpha != getFillAlpha()) {
            model.setAlpha(alpha);
            invalidateView();
        }
    }

    public int getFillAlpha() {
        return model.getAlpha();
    }

    public void setFillColor(int color) {
        if (color != getFillColor()) {
            model.setColor(color);
            invalidateView();
        }
    }

    public int getFillColor() {
        return model.getColor();
    }

    public void setStrokeColor(int color) {
        if (model.getStrokeColor() != color) {
            model.setStrokeColor(color);
            invalidateView();
        }
    }

    public int getStrokeColor() {
        return model.getStrokeColor();
    }


    /**
     * Takes dp and stores it, as whole pixels, as the model's stroke width; getCornerRadius
     * converts that width back to dp.
     */
    public void setCornerRadius(float cornerRadius) {
        if (model.getStrokeWidth() != cornerRadius) {
            model.setStrokeWidth(DensityUtil.dpToPxInt(cornerRadius));
            invalidateView();
        }
    }

    public float getCornerRadius() {
        return DensityUtil.pxToDp(model.getStrokeWidth());
    }

    /**
     * Color.TRANSPARENT removes the outline style. Any other color updates the existing style or
     * creates a 1dp STROKE style. rebuildLayout then rebuilds or clears the model's shadow layout
     * to match.
     */
    public void setOutlineColor(int color) {
        if (color != getOutlineColor()) {
            if (color == Color.TRANSPARENT) {
                outlineStyle = null;
            } else {
                if (outlineStyle != null) {
                    outlineStyle.setBackgroundColor(color);
                } else {
                    outlineStyle = new TextStyle().setStyle(Paint.Style.STROKE).setStrokeWidth(DensityUtil.dpToPx(1)).setBackgroundColor(color);
                }
            }
            rebuildLayout(false);
        }
    }

    public int getOutlineColor() {
        return outlineStyle != null ? outlineStyle.getBackgroundColor() : Color.TRANSPARENT;
    }

    /**
     * Takes dp and does nothing while outlineStyle is null.
     */
    public void setOutlineWidth(float width) {
        if (outlineStyle != null && width != getOutlineWidth()) {
            outlineStyle.setStrokeWidth(DensityUtil.dpToPx(width));
            rebuildLayout(false);
        }
    }

    public float getOutlineWidth() {
        return outlineStyle != null ? DensityUtil.pxToDpValue(outlineStyle.getStrokeWidth()) : 0;
    }

    public BorderType getMode() {
        return mode;
    }

    /**
     * A radius or offset that is still zero gets a default of 1dp or 4 before the color is
     * applied, and the one offset serves for both x and y. Color.TRANSPARENT clears the shadow
     * from textStyle but keeps the radius and offset for later.
     */
    public void setShadowColor(int color) {
        if (shadowColor != color) {
            shadowColor = color;
            if (shadowRadius == 0)
                shadowRadius = DensityUtil.dpToPx(1);
            if (shadowOffset == 0) {
                shadowOffset = 4;
            }
            if (color == Color.TRANSPARENT) {
                textStyle.clearShadow();
            } else {
                textStyle.setShadow(shadowRadius, shadowOffset, shadowOffset, shadowColor);
            }
            rebuildLayout(false);
        }
    }

    public int getShadowColor() {
        return shadowColor;
    }

    /**
     * Takes dp and compares in dp through getShadowRadius. Zero clears the shadow; a non-zero
     * radius is applied only while a shadow color is set.
     */
    public void setShadowRadius(float radius) {
        if (radius != getShadowRadius()) {
            shadowRadius = DensityUtil.dpToPx((float) radius);
            if (radius == 0) {
                textStyle.clearShadow();
            } else if (shadowColor != Color.TRANSPARENT) {
                textStyle.setShadow(shadowRadius, shadowOffset, shadowOffset, shadowColor);
            }
            rebuildLayout(false);
        }
    }

    public float getShadowRadius() {
        return DensityUtil.pxToDpValue(shadowRadius);
    }

    /**
     * The offset is stored as given, without dp conversion, and applied to both x and y.
     */
    public void setShadowOffset(float offset) {
        if (offset != getShadowOffset()) {
            shadowOffset = offset;
            if (shadowColor != Color.TRANSPARENT) {
                textStyle.setShadow(shadowRadius, shadowOffset, shadowOffset, shadowColor);
            }
            rebuildLayout(false);
        }
    }

    public float getShadowOffset() {
        return shadowOffset;
    }

    public String getText() {
        return text;
    }

    @Override
    public void toggle() {
        checked = !checked;
        invalidateView();
    }

    /**
     * Applies inverseBaseMatrix to the model through concatMatrix before returning it;
     * refreshOverlay is where the model's matrix is otherwise set from transform, which includes
     * the base.
     */
    public TextLayer getSyncedModel() {
        model.concatMatrix(inverseBaseMatrix);
        return model;
    }

    public void setHighlightColor(int val) {
        highlightColor = val;
    }

    /**
     * Only stores the value; it takes effect at the next rebuildLayout.
     */
    public void setWidthOverride(int widthOverride) {
        this.widthOverride = widthOverride;
    }

    public void setListener(TextStickerView.TextEventListener listener) {
        this.listener = listener;
    }

}
