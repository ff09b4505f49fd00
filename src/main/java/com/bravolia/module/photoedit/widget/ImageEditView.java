/*
 * Shows a bitmap fitted and centred in the view through an image matrix, and keeps an undoable
 * list of edit operations with a cursor marking the last applied one. Adding, undoing or redoing a
 * CropMode operation changes cropData, which re-runs layoutImage; that rebuilds the matrix and
 * passes it to MatrixController as its base matrix, along with new zoom levels. dispatchDraw clips
 * to the crop, draws the bitmap, then the applied non-crop operations and the child views, with
 * their order depending on whether a CropImageContainer child is present. Multi-pointer gestures
 * are taken from the children and replayed into the MatrixController. Edit listeners hear of every
 * add, undo, redo and clear.
 */
package com.bravolia.module.photoedit.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import app.crop.CropImageContainer;
import app.editor2.CropMode;
import app.editor2.EditMode;
import app.gesture3.MatrixListener;
import geometry.PointUtils;
import photoedit.widget.MatrixController;
import app.cropping.CropData;
import app.cropping.CropShape;
import app.undo.Undoable;
import app.util.FeatureFlags;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ImageEditView extends FrameLayout implements Undoable {

    /**
     * Default dim colour: black with an alpha of 0xd0 out of 0xff.
     */
    private final static int spotlightColor = 0xd0000000;

    public Bitmap bitmap;
    /**
     * Rotation given with the bitmap; layoutImage uses it only while cropData is null, because a
     * crop's own rotation replaces it.
     */
    public int degreesRotated;
    public CropData cropData;
    /**
     * Crop covering the whole bitmap with the load rotation, built in setImageBitmap and used by
     * getDisplayRect while no crop is set.
     */
    public CropData originCropData;
    public int loadedSampleSize = 1;

    public OnInterceptedTouchListener onInterceptedTouchListener;

    /**
     * A HashSet, so adding the same listener twice keeps one entry and the order of notification
     * is not defined.
     */
    public Set<EditListener> editListeners = new HashSet<>();
    public List<View.OnTouchListener> touchListeners = new LinkedList<>();
    /**
     * Operations at positions 0..operationIndex are applied; any later ones are kept only for redo
     * until the next addOperation drops them.
     */
    public LinkedList<EditMode> operations = new LinkedList<>();
    /**
     * Current operation index that is applied (i.e. be visible)
     */
    public int operationIndex = -1;

    /**
     * dispatchDraw and onInterceptTouchEvent fall back to plain FrameLayout behaviour while this
     * is false.
     */
    public boolean imageVisible;
    /**
     * While true, onLayout skips recomputing the image matrix.
     */
    public boolean inAnimating;
    /**
     * Dim colour actually drawn; setSpotlightDeep replaces it.
     */
    public int spotlightColor1 = spotlightColor;

    public interface OnInterceptedTouchListener {
        void onInterceptedTouch(MotionEvent e);
    }

    public interface EditListener {
        void onEdit(int flag, EditMode op);
    }

    public ImageEditView(Context context, AttributeSet attrs) {
        super(context, attrs);


        // With this flag onDraw is skipped, so all drawing goes through dispatchDraw below.
        setWillNotDraw(true);

        // Uses a software layer when FeatureFlags.isApiAtLeast(19) holds; setCropData later
        // switches the layer type again on each crop change.
        if (FeatureFlags.isApiAtLeast(19)) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Clears the operation list first, so listeners are told of the empty list before the image is
     * dropped.
     */
    public void resetAll() {
        clearOperations();
        clearImage();
    }

    @Override
    public boolean canUndo() {
        // True while at least one operation is applied, since -1 means none.
        return operationIndex >= 0;
    }

    /**
     * Appends an operation at the cursor, discarding the redo tail. With five operations and
     * operationIndex 2, entries 3 and 4 are removed, then the new one goes in at 3 and
     * operationIndex becomes 3.
     */
    public void addOperation(EditMode op) {
        // Clear all invalid operations after this position before insert new edit.
        if (operationIndex + 1 < operations.size()) {
            operations.subList(operationIndex + 1, operations.size()).clear();
            operationIndex = operations.size() - 1;
        }

        operations.add(op);
        operationIndex++;

        // A crop operation applies its saved crop at once, which relayouts the image.
        if (op instanceof CropMode) {
            //this change cropData!
            setCropData(((CropMode) op).getSavedCropData());
        }

        // Listeners are called after the operation is in the list and any crop has been applied.
        notifyEditListeners(1, op);

    }

    public void addEditListener(EditListener listener) {
        editListeners.add(listener);
    }

    /**
     * Forwards every event to the intercept listener first, even when the image is hidden or there
     * are no children.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (onInterceptedTouchListener != null) {
            onInterceptedTouchListener.onInterceptedTouch(ev);
        }
        if (!imageVisible) {
            return false;
        }
        if (getChildCount() <= 0) {
            return false;
        }
        int action = ev.getActionMasked();
        int pointCount = ev.getPointerCount();
        // A copy is kept because the framework reuses the original MotionEvent after dispatch; the
        // old copy is recycled first so only one is held.
        if (action == MotionEvent.ACTION_DOWN) {
            // keep the down event to replay it once a second pointer arrives
            if (pendingDownEvent != null) {
                pendingDownEvent.recycle();
            }
            pendingDownEvent = MotionEvent.obtain(ev);
        }
        // When a second finger arrives, the stored down event and then the current event go to the
        // MatrixController, so it sees a complete gesture starting from the first touch. The copy
        // is consumed once and cleared, so later multi-pointer moves are not replayed again.
        if (pointCount > 1 && pendingDownEvent != null) {
            matrixController.onTouch(this, pendingDownEvent);
            matrixController.onTouch(this, ev);
            pendingDownEvent.recycle();
            pendingDownEvent = null;
        }

        // Single-pointer events stay with the children, such as a crop overlay; multi-pointer
        // events are taken by this view.
        return pointCount > 1;
    }

    /**
     * Copy of the latest ACTION_DOWN, held until a second pointer appears; null otherwise.
     */
    public MotionEvent pendingDownEvent;

    public void setInAnimating(boolean inAnimating) {
        this.inAnimating = inAnimating;
    }

    /**
     * Size at the last matrix layout; -1 forces the next onLayout to relayout.
     */
    public int lastLayoutWidth = -1;
    public int lastLayoutHeight = -1;

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layouts during an animation leave the matrix alone and do not record the size.
        if (inAnimating) return;
        int _width = right - left;
        // A size change clears the cached size so the check below falls through. For example,
        // 1080x1500 after 1080x1920 re-runs layoutImage, while a repeat of 1080x1920 returns
        // early.
        if (_width != lastLayoutWidth || bottom - top != lastLayoutHeight) {
            lastLayoutWidth = lastLayoutHeight = -1;
        }
        if (lastLayoutWidth >= 0 && lastLayoutHeight >= 0) return;

        lastLayoutWidth = _width;
        lastLayoutHeight = bottom - top;
        // The size is recorded even without a bitmap; setImageBitmap lays out on its own later.
        if (bitmap != null) {
            layoutImage(getWidth(), getHeight(), cropData);
        }
    }

    /**
     * Every call in this view passes flag 1; clearOperations passes a null operation.
     */
    public final void notifyEditListeners(int flag, EditMode op) {
        for (EditListener listener : editListeners) {
            listener.onEdit(flag, op);
        }

    }

    /**
     * Renders the edits into another canvas, such as an export target, placing the crop centre at
     * the centre of destRect and then rotating and flipping around that centre. The caller's
     * matrix is copied into editMatrix first, so it is left unchanged.
     */
    public void drawCropped(Canvas destCanvas, RectF destRect,
                            CropData cropData, Matrix matrix, Bitmap mirror) {
        final Matrix editMatrix = new Matrix();
        editMatrix.postConcat(matrix);
        // Without crop data the caller's matrix is used as is.
        if (cropData != null) {
            float viewCenterX = destRect.width() / 2.0f;
            float viewCenterY = destRect.height() / 2.0f;
            // crop center in whole pixels
            float cropCenterX = cropData.rect.left + cropData.rect.width() / 2;
            float cropCenterY = cropData.rect.top + cropData.rect.height() / 2;
            // Translation comes first so that the later rotation and flip pivot on the destination
            // centre and not on the bitmap origin.
            editMatrix.postTranslate(viewCenterX - cropCenterX, viewCenterY - cropCenterY);
            if (cropData.rotation != 0) {
                editMatrix.postRotate(cropData.rotation, viewCenterX, viewCenterY);
            }
            if (cropData.flipHorizontal || cropData.flipVertical) {
                float scaleX = cropData.flipHorizontal ? -1.0f : 1.0f;
                float scaleY = cropData.flipVertical ? -1.0f : 1.0f;
                editMatrix.postScale(scaleX, scaleY, viewCenterX, viewCenterY);
            }
        }

        // Spotlight should be the first to perform highlight.
        if (hasSpotlight()) {
            destCanvas.drawColor(spotlightColor1);
            drawSpotlight(destCanvas, editMatrix, destRect, cropData, mirror);
        }
        // CropMode entries are skipped inside drawOperations, so only the visual edits are
        // painted.
        drawOperations(destCanvas, editMatrix, destRect, cropData, mirror);
    }

    /**
     * Draws the applied edits with the given matrix and no crop, destination rect or scene bitmap.
     */
    public void drawEdits(Canvas canvas, Matrix matiix) {
        if (hasSpotlight()) {
            canvas.drawColor(spotlightColor1);
            drawSpotlight(canvas, matiix, null, null, null);
        }
        drawOperations(canvas, matiix, null, null, null);
    }

    // Walks the applied operations; none of them draws a spotlight.
    public final void drawSpotlight(Canvas canvas, Matrix matrix, RectF screenRect,
                                    CropData cropData, Bitmap sceneBitmap) {

        // Also guards operations.get when the list is empty.
        if (operations.isEmpty()) {
            return;
        }
        for (int i = 0; i <= operationIndex; i++) {
            EditMode operation = operations.get(i);
        }
    }

    // Walks the applied operations; none of them counts as a spotlight.
    public final boolean hasSpotlight() {

        for (int i = 0; i <= operationIndex; i++) {
            operations.get(i);
        }
        return false;
    }


    /**
     * Draws operations 0..operationIndex in list order, so later edits paint over earlier ones;
     * each is given the same matrix and optional crop context.
     */
    public final void drawOperations(Canvas canvas, Matrix matrix, RectF screenRect,
                                     CropData cropData, Bitmap sceneBitmap) {
        if (operations.isEmpty()) {
            return;
        }

        for (int i = 0; i <= operationIndex; i++) {
            EditMode operation = operations.get(i);
            // Crop operations are applied through cropData and clipping, not drawn.
            if (!(operation instanceof CropMode)) {
                operation.draw(canvas, matrix, screenRect, cropData, sceneBitmap);
            }
        }
    }

    /**
     * Returns two flags: index 0 says a CropImageContainer child exists, index 1 says whether it
     * wants the background dimmed. Only the first such child is checked; with none, both stay
     * false.
     */
    public final boolean[] findOverlayState() {
        boolean[] rtn = new boolean[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CropImageContainer) {
                rtn[0] = true;
                rtn[1] = ((CropImageContainer) child).needsDimBackground();
                return rtn;
            }
        }
        return rtn;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // With no bitmap or a hidden image only the children are drawn, with no clipping.
        if (bitmap == null || !imageVisible) {
            super.dispatchDraw(canvas);
            return;
        }
        boolean[] hasOverlay = findOverlayState();
        boolean spotlight = hasSpotlight();

        // The save pairs with the restore at the end, so the crop clip does not leak into later
        // drawing on this canvas.
        canvas.save();
        clipToCrop(canvas);

        // Draw original image
        canvas.drawBitmap(bitmap, getImageMatrix(), null);

        // A crop overlay is drawn right after the dimmed bitmap, so the operations end up on top
        // of it; without an overlay the children are drawn after the operations instead.
        if (hasOverlay[0] || spotlight) {
            // Draw overlay background.
            if (spotlight || hasOverlay[1]) {
                canvas.drawColor(spotlightColor1);
            }

            // Draw spotlight.
            if (spotlight) {
                drawSpotlight(canvas, getImageMatrix(), null, null, null);
            }
            // Dispatch overlays onto canvas.
            if (hasOverlay[0]) {
                super.dispatchDraw(canvas);
            }
        }

        // Draw editing operations.
        drawOperations(canvas, getImageMatrix(), null, null, null);
        // Makes sure the children are drawn exactly once in either case.
        if (!hasOverlay[0]) {
            super.dispatchDraw(canvas);
        }
        canvas.restore();
    }

    /**
     * Clips to the MatrixController's display rect, using the crop shape's own clip when a crop is
     * set and a plain rectangle otherwise.
     */
    public final void clipToCrop(Canvas canvas) {
        RectF clipRect = matrixController.getDisplayRect();
        if (cropData != null) {
            cropData.shape.clipCanvas(clipRect, canvas);
        } else {
            canvas.clipRect(clipRect);
        }
    }

    /**
     * Redo moves the cursor forward onto the next kept operation and reapplies its crop if it has
     * one.
     */
    @Override
    public void redo() {
        if (canRedo()) {
            EditMode op = operations.get(++operationIndex);

            if (op instanceof CropMode) {
                //this change cropData!
                setCropData(((CropMode) op).getSavedCropData());
            }

            // Notify redo action.
            notifyEditListeners(1, op);
            invalidate();
        }
    }

    @Override
    public boolean canRedo() {
        // False when the cursor is on the last entry, including the empty list, where -1 < -1
        // fails.
        return operationIndex < operations.size() - 1;
    }

    /**
     * Does nothing when the same bitmap (per equals) is passed again; otherwise clears all
     * operations and crop state before taking the new image.
     */
    public void setImageBitmap(Bitmap bitmap, int sampleSize, int rotation) {
        if (this.bitmap != null && this.bitmap.equals(bitmap)) return;
        resetAll();
        this.bitmap = bitmap;
        this.imageVisible = true;
        this.loadedSampleSize = sampleSize;
        this.degreesRotated = rotation;
        // Width and height are in bitmap pixels, so the rect spans the whole loaded image at its
        // sample size.
        originCropData = new CropData(new Rect(0, 0, this.bitmap.getWidth(), this.bitmap.getHeight()), degreesRotated, false,
                1, 1, false, false, CropShape.RECTANGLE);
        // cropData is null here after resetAll, so the image is fitted uncropped; with a zero view
        // size layoutImage returns and onLayout lays it out later.
        layoutImage(getWidth(), getHeight(), cropData);
        invalidate();
    }


    /**
     * Undo reads the current operation and then steps the cursor back, so the undone entry stays
     * available for redo.
     */
    @Override
    public void undo() {
        if (canUndo()) {
            EditMode op = operations.get(operationIndex--);

            // A crop can't be reverted from the operation itself, so the latest crop among the
            // operations still applied is looked up again.
            if (op instanceof CropMode) {
                refreshCropData();
            }

            // Notify undo action.
            notifyEditListeners(1, op);
            invalidate();
        }
    }

    /**
     * validate current operation list, to find the latest cropping data
     */
    public final void refreshCropData() {
        CropData saveCrop = null;
        // The later CropMode wins because each match overwrites saveCrop; with no crop left it
        // stays null and the image returns to uncropped.
        for (int i = 0; i <= operationIndex && i < operations.size(); i++) {
            EditMode operation = operations.get(i);
            if (operation instanceof CropMode) {
                saveCrop = ((CropMode) operation).getSavedCropData();
            }
        }
        setCropData(saveCrop);
    }

    public void setImageVisible(boolean visible) {
        this.imageVisible = visible;
    }

    /**
     * Builds imageMatrix in stages: shift the crop to the origin, centre it in the view, rotate,
     * then fit-scale, remapping the corners into points after each stage so the next one pivots on
     * the current centre. For a 2000x1000 bitmap in a 1000x800 view with no crop, scale is
     * min(1000/2000, 800/1000) = 0.5, giving a 1000x500 image.
     */
    public final void layoutImage(float originViewWidth, float originViewHeight, CropData cropData) {
        // Needs a bitmap and a positive view size; otherwise the current matrix is kept.
        if (bitmap == null || originViewWidth <= 0 || originViewHeight <= 0) return;
        float originWidth = bitmap.getWidth(), originHeight = bitmap.getHeight();

        float destLeft = 0, destTop = 0, destRight = originWidth, destBottom = originHeight;
        float centerX = originViewWidth < 0 ? 0 : originViewWidth / 2;
        float centerY = originViewHeight < 0 ? 0 : originViewHeight / 2;


        // The load rotation is used unless a crop supplies its own rotation.
        int degreeRotated = this.degreesRotated;
        // Stores the inverse of the previous matrix before it is reset.
        imageMatrix.invert(imageInverseMatrix);
        imageMatrix.reset();
        mapImageRect(0, 0, originWidth, originHeight);
        float scaleX = 1, scaleY = 1;
        // With a crop, only the crop rect is moved to the origin and measured, so the fit below
        // scales the cropped area rather than the whole bitmap.
        if (cropData != null) {
            float cropLeft = cropData.rect.left;
            float cropTop = cropData.rect.top;
            float cropRight = cropData.rect.right;
            float cropBottom = cropData.rect.bottom;
            boolean mirrorHorizontal = cropData.flipHorizontal;
            boolean mirrorVertical = cropData.flipVertical;
            scaleX = mirrorHorizontal ? -1 : 1;
            scaleY = mirrorVertical ? -1 : 1;
            degreeRotated = cropData.rotation;
            imageMatrix.postTranslate(-cropLeft, -cropTop);
            mapImageRect(cropData.rect.left, cropData.rect.top, cropData.rect.right, cropData.rect.bottom);
            destLeft = cropLeft;
            destRight = cropRight;
            destTop = cropTop;
            destBottom = cropBottom;
        }


        // center bitmap to view
        float pivotX = PointUtils.getCenterX(points);
        // points holds the mapped corners from the last mapImageRect, so this is the centre of the
        // current area.
        float pivotY = PointUtils.getCenterY(points);
        imageMatrix.postTranslate(centerX - pivotX, centerY - pivotY);
        mapImageRect(destLeft, destTop, destRight, destBottom);

        // Only positive angles rotate; zero or negative leaves the image unrotated.
        if (degreeRotated > 0) {
            imageMatrix.postRotate(degreeRotated, PointUtils.getCenterX(points), PointUtils.getCenterY(points));
            mapImageRect(destLeft, destTop, destRight, destBottom);
        }

        // to fit/center bitmap in view
        float scale = Math.min(originViewWidth / (float) PointUtils.getWidth(points), originViewHeight / (float) PointUtils.getHeight(points));

        // FIT_CENTER always scales to fit; CENTER_INSIDE only shrinks an image larger than the
        // view. The flip signs travel in this scale, so they take effect only when this branch
        // runs.
        if (scaleType == ScaleType.FIT_CENTER ||
                // image is larger than the view
                (scaleType == ScaleType.CENTER_INSIDE && scale < 1)) {
            scaleSize = scale;
            imageMatrix.postScale(scaleX * scale, scaleY * scale, PointUtils.getCenterX(points), PointUtils.getCenterY(points));
            mapImageRect(destLeft, destTop, destRight, destBottom);
        }

        // Size of the area after scaling; unchanged when no scale was applied.
        float originWidthAfter = PointUtils.getWidth(points);
        float originHeightAfter = PointUtils.getHeight(points);

        // For an image shrunk to fit, the top zoom is the factor that makes the scaled image fill
        // the view, raised to at least DEFAULT_MAX_SCALE. In the 1000x500 example this is
        // max(1000/1000, 800/500) = 1.6 before that floor.
        if (scale < 1) {
            maxScale = Math.max(originViewWidth / originWidthAfter, originViewHeight / originHeightAfter);
            maxScale = Math.max(maxScale, (float) MatrixController.DEFAULT_MAX_SCALE);
            matrixController.setScaleLevels(1, maxScale / 2, maxScale);
        } else {
            maxScale = MatrixController.DEFAULT_MAX_SCALE;
            matrixController.setScaleLevels(1, maxScale / 2, maxScale);
        }
        // The controller is told the new base matrix last, after its scale levels are set.
        matrixController.setBaseMatrix(imageMatrix);
    }

    /**
     * Maps the four corners of the given rect through imageMatrix into points and sets imageRect
     * to their bounding box; the PointUtils calls in layoutImage read points afterwards.
     */
    public final void mapImageRect(float left, float top, float right, float bottom) {
        points[0] = left;
        points[1] = top;
        points[2] = right;
        points[3] = top;
        points[4] = right;
        points[5] = bottom;
        points[6] = left;
        points[7] = bottom;
        imageMatrix.mapPoints(points);
        imageRect.set(PointUtils.getLeft(points), PointUtils.getTop(points),
                PointUtils.getRight(points), PointUtils.getBottom(points));
    }

    /**
     * Resets image state only; the operation list is left to clearOperations.
     */
    public final void clearImage() {
        bitmap = null;
        loadedSampleSize = 1;
        degreesRotated = 0;
        cropData = null;
        originCropData = null;
        imageMatrix.reset();
    }

    public final void clearOperations() {
        operations.clear();
        operationIndex = -1;
        // Listeners get a null operation here.
        notifyEditListeners(1, null);
    }

    /**
     * Treats an identity matrix like null and copies the matrix in only when it differs from the
     * current one; returns whether it changed and so triggered a redraw.
     */
    public boolean setImageMatrix(Matrix matrix) {
        if (matrix != null && matrix.isIdentity()) {
            matrix = null;
        }
        // Only change the current Matrix if it is different from the one passed in.
        if (matrix == null && !this.imageMatrix.isIdentity() ||
                (matrix != null && !this.imageMatrix.equals(matrix))) {
            // Matrix.set(null) resets imageMatrix to identity, which covers the null case.
            this.imageMatrix.set(matrix);
            invalidate();
            return true;
        }
        return false;
    }

    //Matrices that are possibly active
    public final Matrix imageInverseMatrix = new Matrix(), baseMatrix = new Matrix(),
            inverseMatrix = new Matrix(),
            suppMatrix = new Matrix(),
            imageMatrix = new Matrix();
    /**
     * Corner coordinates as four x,y pairs, rewritten by each mapImageRect call.
     */
    public final float[] points = new float[8];
    public final float[] matrixValues = new float[9];
    //Display Rects
    public RectF imageRect = new RectF();
    /**
     * Only FIT_CENTER and CENTER_INSIDE change the fit in layoutImage.
     */
    public ScaleType scaleType = ScaleType.FIT_CENTER;
    /**
     * scaleSize holds the fit scale last applied by layoutImage; maxScale is the top zoom level
     * passed to the controller.
     */
    public float scaleSize = 1, maxScale = 1;
    /**
     * Built with this view while the fields are initialised, so the controller exists before any
     * touch or layout.
     */
    public final MatrixController matrixController = new MatrixController(this);

    /**
     * @return {@link #inverseMatrix} - the inverse of the base matrix
     */

    public Matrix getImageBaseInverseMatrix() {
        // Recomputed on each call into one shared instance, so callers that keep the result will
        // see it overwritten by the next call.
        getBaseMatrix().invert(inverseMatrix);
        return inverseMatrix;
    }

    /**
     * @return {@link #imageInverseMatrix} - the inverse of the image matrix
     */
    public Matrix getImageInverseMatrix() {
        // Also overwrites the inverse that layoutImage stored in the same field.
        imageMatrix.invert(imageInverseMatrix);
        return imageInverseMatrix;
    }

    /**
     * @return {@link #baseMatrix} - the base matrix held by the matrix controller.
     */
    public Matrix getBaseMatrix() {
        // The controller fills baseMatrix, so the returned object is reused between calls.
        matrixController.getBaseMatrix(baseMatrix);
        return baseMatrix;
    }

    /**
     * Bitmap-space rect of the current crop, else the full-bitmap rect; null before any bitmap is
     * set.
     */
    public Rect getDisplayRect() {
        if (cropData != null)
            return cropData.rect;
        else if (originCropData != null)
            return originCropData.rect;
        else
            return null;
    }

    /**
     * @return {@link #imageMatrix} - the Image Matrix representing the current position in the photo editor
     */
    public Matrix getImageMatrix() {
        // The live matrix is returned, so changes made by a caller alter what is drawn.
        return imageMatrix;
    }

    /**
     * @return {@link #degreesRotated} - the degrees the photo is rotated
     */
    public int getDegreesRotated() {
        return degreesRotated;
    }

    /**
     * @return {@link #suppMatrix} - the Supplemental Matrix of the image.
     */
    public Matrix getSuppMatrix() {
        // Filled in by the controller into a reused instance.
        matrixController.getSuppMatrix(suppMatrix);
        return suppMatrix;
    }

    /**
     * @return {@link #bitmap}
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * @return {@link #loadedSampleSize} - the sample size the image was loaded with.
     */

    public int getLoadedSampleSize() {
        return loadedSampleSize;
    }

    public CropData getCropData() {
        return cropData;
    }

    public CropData getOriginCropData() {
        return originCropData;
    }

    /**
     * @return The {@link #imageRect} - a rectangle representing the position of
     * the Bitmap
     */

    public RectF getImageRect() {
        return imageRect;
    }

    /**
     * @return {@link #scaleSize}
     */
    public float getScaleSize() {
        return scaleSize;
    }


    /**
     * @return {@link #maxScale}
     */
    public float getMaxScale() {
        return maxScale;
    }

    public void setOnMatrixChangeListener(MatrixListener listener) {
        matrixController.setOnMatrixChangeListener(listener);
    }

    /**
     * A crop with a non-rectangular shape uses a software layer; a null crop, a null shape or a
     * rectangle uses a hardware layer. The image is laid out again with the new crop in every
     * case.
     */
    public void setCropData(CropData cropData) {
        this.cropData = cropData;
        if (cropData != null && cropData.shape != null &&
                cropData.shape != CropShape.RECTANGLE) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        } else {
            setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        layoutImage(getWidth(), getHeight(), cropData);
    }

    public void setOnInterceptedTouchListener(OnInterceptedTouchListener listener) {
        onInterceptedTouchListener = listener;
    }

    /**
     * deep is the alpha of the black dim colour, 0 for none up to 255 for opaque.
     */
    public void setSpotlightDeep(int deep) {
        spotlightColor1 = Color.argb(deep, 0, 0, 0);
        invalidate();
    }


    public enum ScaleType {

        FIT_CENTER,
        /**
         * Center the image in the view, but perform no scaling.
         */
        CENTER,
        CENTER_CROP,
        /**
         * Scale the image uniformly (maintain the image's aspect ratio) so
         * that both dimensions (width and height) of the image will be equal
         * to or less than the corresponding dimension of the view (minus
         * padding). The image is then centered in the view.
         */
        CENTER_INSIDE;


        ScaleType() {
        }

        /**
         * Returns a new array on each call, in declaration order.
         */
        public static ScaleType[] allTypes() {
            return new ScaleType[]{FIT_CENTER, CENTER, CENTER_CROP,
                    CENTER_INSIDE};
        }
    }

}
