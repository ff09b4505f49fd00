/*
 * Keeps one matrix from bitmap pixels to view pixels and does all window math in view coordinates.
 * layoutImage builds that matrix (centre the bitmap, turn, flip, fit, move to the view centre) and
 * its inverse, then maps the bitmap's rect to imageBounds; resetWindow derives cropWindow from
 * those bounds. A touch picks a target with findTarget on down, and moves feed their deltas to
 * dragWindow, which keeps the window inside imageBounds. getCropSavedState maps the window back
 * through the inverse matrix. Calls that change the bitmap, rotation or size run layoutImage
 * before resetWindow, because the window depends on the new bounds.
 */
package com.bravolia.module.photocrop.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;

import app.crop.CropImageContainer;
import app.cropping.CropData;
import app.cropping.CropShape;

/**
 * The cropper: shows the image turned by a multiple of 90 degrees and flipped, fitted into the
 * view, with a crop window on top that is moved by dragging inside it and resized by its corners
 * and edges. A fixed aspect ratio holds for the window as it is seen. The state it reports
 * measures the window in the bitmap, before rotation and flips.
 */
public class CropImageView extends CropImageContainer {

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    public interface CropDrawListener {
        /**
         * Draws over the image; matrix maps the bitmap onto this view.
         */
        void drawOverlay(Canvas canvas, Matrix matrix);
    }

    // Touch targets: 0 none, 1 move, 2 left, 4 top, 8 right, 16 bottom, combined for corners.
    public static final int LEFT = 2, TOP = 4, RIGHT = 8, BOTTOM = 16;

    /**
     * Null means no image: drawing and touches stop early, and getCropSavedState returns null.
     */
    public Bitmap bitmap;
    /**
     * Kept in 0..359 by normalize; when it is not a multiple of 180 the image counts as sideways,
     * and width and height swap when fitting.
     */
    public int rotation;
    public boolean flipHorizontal;
    public boolean flipVertical;
    public boolean fixAspectRatio;
    /**
     * The ratio is width over height of the window on screen; setFixedAspectRatio stores only
     * positive values.
     */
    public int aspectX = 1;
    public int aspectY = 1;
    public int maxZoom = 4;
    public CropShape cropShape = CropShape.RECTANGLE;
    public Guidelines guidelines = Guidelines.ON_TOUCH;
    public CropDrawListener cropDrawListener;

    public final Matrix imageMatrix = new Matrix();
    /**
     * Maps view points back to bitmap pixels; it is rebuilt together with imageMatrix in
     * layoutImage.
     */
    public final Matrix inverseMatrix = new Matrix();
    /**
     * The drawn image's rectangle in view coordinates; it is empty while there is no bitmap or no
     * size.
     */
    public final RectF imageBounds = new RectF();
    /**
     * The crop window in view coordinates; dragWindow keeps it within imageBounds.
     */
    public final RectF cropWindow = new RectF();
    public final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    public final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dimPaint = new Paint();
    public final float density;
    /**
     * 0 is none and 1 is move; otherwise it is an OR of LEFT, TOP, RIGHT and BOTTOM. It becomes
     * non-zero on a down that hits the window and is reset by up, cancel, commitCrop and release.
     */
    public int touchTarget;
    /**
     * The previous pointer position, so each move applies only the change since the last event.
     */
    public float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts the dp sizes used below (margin, reach, handles, minimum size, strokes) to
        // pixels.
        density = context.getResources().getDisplayMetrics().density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // Semi-transparent black, used for the part of the image outside the window.
        dimPaint.setColor(0xAA000000);
        // Lets onDraw run, since views marked as not drawing skip it.
        setWillNotDraw(false);
    }

    public void setGuidelines(Guidelines guidelines) {
        this.guidelines = guidelines;
        invalidate();
    }

    public void setGuidelineMode(int mode) {
        // mode indexes Guidelines in declared order: 0 OFF, 1 ON_TOUCH, 2 ON; any other value
        // throws ArrayIndexOutOfBoundsException.
        setGuidelines(Guidelines.values()[mode]);
    }

    public void setCropDrawListener(CropDrawListener listener) {
        this.cropDrawListener = listener;
    }

    /**
     * Keeps the flips; the window goes back to the whole image.
     */
    public void setImageBitmap(Bitmap bitmap, int degrees) {
        this.bitmap = bitmap;
        // e.g. -90 becomes 270 and 450 becomes 90.
        this.rotation = normalize(degrees);
        layoutImage();
        resetWindow();
    }

    public void release() {
        bitmap = null;
        // Also drops any drag in progress; the matrices and window keep their last values until
        // the next layoutImage.
        touchTarget = 0;
    }

    /**
     * Back to the whole image, unturned and unflipped.
     */
    public void resetCropRect() {
        rotation = 0;
        flipHorizontal = false;
        flipVertical = false;
        layoutImage();
        resetWindow();
    }

    /**
     * Ends a drag of the window in progress.
     */
    public void commitCrop() {
        touchTarget = 0;
        invalidate();
    }

    /**
     * The window back to the whole image, or the largest part with the fixed ratio.
     */
    public void clearCrop() {
        resetWindow();
    }

    public void clearFixedAspectRatio() {
        fixAspectRatio = false;
        invalidate();
    }

    public void setFixedAspectRatio(int aspectX, int aspectY) {
        // Zero or less on either side turns the fixed ratio off and leaves the window as it is.
        if (aspectX <= 0 || aspectY <= 0) {
            clearFixedAspectRatio();
            return;
        }
        this.fixAspectRatio = true;
        this.aspectX = aspectX;
        this.aspectY = aspectY;
        // The window is rebuilt at once, so it already has the new ratio.
        resetWindow();
    }

    public boolean isFixAspectRatio() {
        return fixAspectRatio;
    }

    public Pair<Integer, Integer> getAspectRatio() {
        return new Pair<>(aspectX, aspectY);
    }

    public void setCropShape(CropShape cropShape) {
        this.cropShape = cropShape;
        invalidate();
    }

    public void setMaxZoom(int maxZoom) {
        this.maxZoom = maxZoom;
    }

    public void rotateImage(int degrees) {
        // Adds to the current turn, e.g. 270 + 180 = 450, which becomes 90. The window resets
        // because the old one would not fit the turned bounds.
        rotation = normalize(rotation + degrees);
        layoutImage();
        resetWindow();
    }

    /**
     * Mirrors the image and the window left to right as seen.
     */
    public void flipImageHorizontally() {
        flipHorizontal = !flipHorizontal;
        // Mirrors the window about the image's vertical centre line, using the bounds from before
        // the flip; e.g. bounds 100..500 and window 150..250 give 350..450. The bounds stay the
        // same after layoutImage, since the flip is about the image centre.
        final float left = imageBounds.left + imageBounds.right - cropWindow.right;
        final float right = imageBounds.left + imageBounds.right - cropWindow.left;
        layoutImage();
        cropWindow.left = left;
        cropWindow.right = right;
        invalidate();
    }

    public void flipImageVertically() {
        flipVertical = !flipVertical;
        // The same mirroring as the horizontal flip, about the horizontal centre line.
        final float top = imageBounds.top + imageBounds.bottom - cropWindow.bottom;
        final float bottom = imageBounds.top + imageBounds.bottom - cropWindow.top;
        layoutImage();
        cropWindow.top = top;
        cropWindow.bottom = bottom;
        invalidate();
    }

    /**
     * The crop as it stands, or null while there is no image.
     */
    public CropData getCropSavedState() {
        if (bitmap == null) {
            return null;
        }
        final RectF rect = new RectF(cropWindow);
        // mapRect gives the bounding box of the window in bitmap pixels, which is the crop before
        // rotation and flips.
        inverseMatrix.mapRect(rect);
        final Rect crop = new Rect(Math.round(rect.left), Math.round(rect.top), Math.round(rect.right), Math.round(rect.bottom));
        // Clips to the bitmap so rounding past an edge is dropped. If nothing overlaps, the whole
        // bitmap is used instead.
        if (!crop.intersect(0, 0, bitmap.getWidth(), bitmap.getHeight())) {
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        return new CropData(crop, rotation, fixAspectRatio, aspectX, aspectY, flipHorizontal, flipVertical, cropShape);
    }

    @Override
    public boolean needsDimBackground() {
        return true;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size changes the fit, so the window is reset to the new bounds.
        layoutImage();
        resetWindow();
    }

    /**
     * Turns, flips and fits the bitmap into the view, with room for the handles around it.
     */
    public final void layoutImage() {
        imageMatrix.reset();
        // With no bitmap or no layout yet there is nothing to fit. The empty bounds make
        // resetWindow produce an empty window.
        if (bitmap == null || getWidth() <= 0 || getHeight() <= 0) {
            imageBounds.setEmpty();
            return;
        }
        final boolean sideways = rotation % 180 != 0;
        final float width = sideways ? bitmap.getHeight() : bitmap.getWidth();
        final float height = sideways ? bitmap.getWidth() : bitmap.getHeight();
        final float margin = 24 * density;
        // Fits the turned size inside the view less 24dp on each side; e.g. a 4000x3000 bitmap
        // turned 90 in a 1080x1920 view at density 3 has margin 72, so scale = min(936/3000,
        // 1776/4000) = 0.312.
        final float scale = Math.min((getWidth() - 2 * margin) / width, (getHeight() - 2 * margin) / height);
        // Moving the bitmap centre to the origin first makes the turn, flips and scale all act
        // about the image centre. The last translate then puts that centre at the view centre.
        imageMatrix.setTranslate(-bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f);
        imageMatrix.postRotate(rotation);
        imageMatrix.postScale(flipHorizontal ? -1 : 1, flipVertical ? -1 : 1);
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
        // Kept in step with imageMatrix so getCropSavedState can map the window back.
        imageMatrix.invert(inverseMatrix);
        imageBounds.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // With a turn, mapRect gives the bounding box of the turned image, which for quarter turns
        // is the image itself.
        imageMatrix.mapRect(imageBounds);
    }

    public final void resetWindow() {
        cropWindow.set(imageBounds);
        if (fixAspectRatio && !imageBounds.isEmpty()) {
            // Finds the largest window of the ratio centred in the image: it tries the full width
            // and, if that is too tall, uses the full height instead; e.g. bounds 600x400 at 1:1
            // want height 600 > 400, so the window is 400x400.
            final float ratio = aspectX / (float) aspectY;
            float width = imageBounds.width(), height = width / ratio;
            if (height > imageBounds.height()) {
                height = imageBounds.height();
                width = height * ratio;
            }
            cropWindow.set(imageBounds.centerX() - width / 2, imageBounds.centerY() - height / 2,
                    imageBounds.centerX() + width / 2, imageBounds.centerY() + height / 2);
        }
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);
        if (cropDrawListener != null) {
            // Drawn before the dimming, so an overlay outside the window is dimmed along with the
            // image.
            cropDrawListener.drawOverlay(canvas, imageMatrix);
        }
        // An even-odd fill of the image rect plus the window leaves the window as a hole, so only
        // the image around it is dimmed.
        final Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(imageBounds, Path.Direction.CW);
        if (cropShape == CropShape.OVAL) {
            outside.addOval(cropWindow, Path.Direction.CW);
        } else {
            outside.addRect(cropWindow, Path.Direction.CW);
        }
        canvas.drawPath(outside, dimPaint);
        framePaint.setStrokeWidth(density);
        // Rule-of-thirds lines: always shown with ON, and with ON_TOUCH only while a target is
        // held.
        if (guidelines == Guidelines.ON || (guidelines == Guidelines.ON_TOUCH && touchTarget != 0)) {
            for (int i = 1; i < 3; i++) {
                final float x = cropWindow.left + cropWindow.width() * i / 3;
                final float y = cropWindow.top + cropWindow.height() * i / 3;
                canvas.drawLine(x, cropWindow.top, x, cropWindow.bottom, framePaint);
                canvas.drawLine(cropWindow.left, y, cropWindow.right, y, framePaint);
            }
        }
        framePaint.setStrokeWidth(2 * density);
        if (cropShape == CropShape.OVAL) {
            canvas.drawOval(cropWindow, framePaint);
        } else {
            canvas.drawRect(cropWindow, framePaint);
        }
        framePaint.setStrokeWidth(4 * density);
        // Draws 16dp L-shaped handles at each corner, pointing inward along both edges.
        final float corner = 16 * density;
        final float[] xs = {cropWindow.left, cropWindow.right};
        final float[] ys = {cropWindow.top, cropWindow.bottom};
        for (float x : xs) {
            for (float y : ys) {
                final float dx = x == cropWindow.left ? corner : -corner;
                final float dy = y == cropWindow.top ? corner : -corner;
                canvas.drawLine(x, y, x + dx, y, framePaint);
                canvas.drawLine(x, y, x, y + dy, framePaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        final float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchTarget = findTarget(x, y);
                lastX = x;
                lastY = y;
                invalidate();
                // Consuming only when a target was hit lets other touches go elsewhere; returning
                // false on down also means no moves follow for that gesture.
                return touchTarget != 0;
            case MotionEvent.ACTION_MOVE:
                if (touchTarget != 0) {
                    dragWindow(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return touchTarget != 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touchTarget = 0;
                invalidate();
                return true;
            default:
                return touchTarget != 0;
        }
    }

    /**
     * Corners first, then edges, then the inside.
     */
    public final int findTarget(float x, float y) {
        // 24dp reach on each side of an edge, so an edge can be grabbed slightly inside or outside
        // the window.
        final float reach = 24 * density;
        int target = 0;
        // Left wins over right when both are in reach, e.g. in a very narrow window; likewise top
        // wins over bottom.
        if (Math.abs(x - cropWindow.left) <= reach) target |= LEFT;
        else if (Math.abs(x - cropWindow.right) <= reach) target |= RIGHT;
        if (Math.abs(y - cropWindow.top) <= reach) target |= TOP;
        else if (Math.abs(y - cropWindow.bottom) <= reach) target |= BOTTOM;
        final boolean inX = x >= cropWindow.left - reach && x <= cropWindow.right + reach;
        final boolean inY = y >= cropWindow.top - reach && y <= cropWindow.bottom + reach;
        // A point near one edge's line but beyond the window's extent on the other axis is
        // rejected, so only the band around the window counts.
        if (!inX || !inY) {
            return 0;
        }
        if (target == 0) {
            // With no edge in reach, a point inside the window starts a move.
            return cropWindow.contains(x, y) ? 1 : 0;
        }
        return target;
    }

    public final void dragWindow(float dx, float dy) {
        if (touchTarget == 1) {
            // Clamps the move so the window slides up to an image edge and stops there; e.g. 10px
            // from the left edge, a drag of -30 moves only -10.
            dx = Math.max(imageBounds.left - cropWindow.left, Math.min(imageBounds.right - cropWindow.right, dx));
            dy = Math.max(imageBounds.top - cropWindow.top, Math.min(imageBounds.bottom - cropWindow.bottom, dy));
            cropWindow.offset(dx, dy);
            return;
        }
        // Each dragged side is clamped between the image edge and 40dp short of the opposite side.
        final float min = 40 * density;
        final RectF next = new RectF(cropWindow);
        if ((touchTarget & LEFT) != 0) next.left = clamp(next.left + dx, imageBounds.left, next.right - min);
        if ((touchTarget & RIGHT) != 0) next.right = clamp(next.right + dx, next.left + min, imageBounds.right);
        if ((touchTarget & TOP) != 0) next.top = clamp(next.top + dy, imageBounds.top, next.bottom - min);
        if ((touchTarget & BOTTOM) != 0) next.bottom = clamp(next.bottom + dy, next.top + min, imageBounds.bottom);
        if (fixAspectRatio) {
            final boolean corner = Integer.bitCount(touchTarget) == 2;
            // Under a fixed ratio an edge drag changes nothing, since returning before set leaves
            // the window as it was.
            if (!corner) {
                return;
            }
            // The height follows the width; the corner opposite the dragged one stays put.
            final float ratio = aspectX / (float) aspectY;
            float width = next.width(), height = width / ratio;
            // Room is the height from the fixed side to the image edge being approached. If the
            // height the width asks for does not fit, the width shrinks to match; e.g. ratio 2 and
            // width 300 want height 150, and with room 100 the window becomes 200x100.
            final float room = (touchTarget & TOP) != 0 ? next.bottom - imageBounds.top : imageBounds.bottom - next.top;
            if (height > room) {
                height = room;
                width = height * ratio;
            }
            if ((touchTarget & LEFT) != 0) next.left = next.right - width;
            else next.right = next.left + width;
            if ((touchTarget & TOP) != 0) next.top = next.bottom - height;
            else next.bottom = next.top + height;
        }
        cropWindow.set(next);
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int normalize(int degrees) {
        // Adding 360 after the first remainder brings negative input into range: -90 % 360 = -90,
        // +360 = 270, % 360 = 270.
        return ((degrees % 360) + 360) % 360;
    }
}
