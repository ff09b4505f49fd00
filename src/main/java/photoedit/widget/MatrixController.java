/*
 * Pans and pinch-zooms the edit view's image by composing its image matrix from the base fit
 * followed by the user's supplementary transform. Touches go through TouchGestureDetector, which
 * calls back onDrag and onScale. Each change edits the supplementary matrix, and applyMatrix then
 * keeps the image in bounds, rebuilds the image matrix, passes the old and new supplementary
 * matrices to the listener and redraws. setBaseMatrix resets the user's zoom, so it has to be
 * called whenever the fit changes.
 */
package photoedit.widget;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import app.gesture3.GestureListener;
import app.gesture3.MatrixListener;
import app.gesture3.TouchGestureDetector;

import com.bravolia.module.photoedit.widget.ImageEditView;

/**
 * Pan and pinch zoom of the edit view. The base matrix fits the image into the view; the
 * supplementary matrix holds the user's zoom and pan on top of it. The view's image matrix is
 * kept at base then supplementary, and each change is reported to the matrix listener.
 */
public class MatrixController implements View.OnTouchListener, GestureListener {

    public static final int DEFAULT_MAX_SCALE = 3;

    public final ImageEditView imageView;
    public final TouchGestureDetector gestureDetector;
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    /**
     * The supplementary matrix as it was at the last applyMatrix, so that the listener receives
     * both the old and the new transform.
     */
    public final Matrix previousSuppMatrix = new Matrix();
    public final RectF displayRect = new RectF();
    /**
     * Scratch buffer reused by every getScale call.
     */
    public final float[] values = new float[9];
    public float minScale = 1f;
    /**
     * Default levels relative to the base fit: min 1, mid 1.5, max 3.
     */
    public float midScale = DEFAULT_MAX_SCALE / 2f;
    public float maxScale = DEFAULT_MAX_SCALE;
    public MatrixListener matrixListener;

    public MatrixController(ImageEditView imageView) {
        this.imageView = imageView;
        this.gestureDetector = new TouchGestureDetector(imageView.getContext(), this);
        imageView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getBitmap() == null) {
            return false;
        }
        final ViewParent parent = v.getParent();
        final int action = event.getActionMasked();
        // Once a gesture begins, the parent is stopped from intercepting it; the parent is
        // released again on up or cancel.
        if (action == MotionEvent.ACTION_DOWN && parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        final boolean handled = gestureDetector.onTouchEvent(event);
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            // A zoom below the minimum springs back to it around the view's centre.
            if (getScale() < minScale) {
                // For example, scale 0.6 with min 1 gives a factor of about 1.667, which brings
                // the scale back to 1. Both arguments read the same scale because the matrix
                // doesn't change between them.
                suppMatrix.postScale(minScale / getScale(), minScale / getScale(),
                        imageView.getWidth() / 2f, imageView.getHeight() / 2f);
                applyMatrix();
            }
        }
        return handled;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // While a pinch is in progress, only onScale moves the image.
        if (gestureDetector.isScaling()) {
            return;
        }
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        final float scale = getScale();
        // Zooming in is allowed only below maxScale, and zooming out only above half of minScale.
        // A gesture can always move back away from a limit, and a single step may overshoot
        // maxScale. With min 1, a pinch can go down to 0.5 before onTouch springs it back.
        if ((scale < maxScale || scaleFactor < 1f) && (scale > minScale / 2 || scaleFactor > 1f)) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            applyMatrix();
        }
    }

    public void setScaleLevels(float minScale, float midScale, float maxScale) {
        this.minScale = minScale;
        this.midScale = midScale;
        this.maxScale = maxScale;
    }

    /**
     * A new fit of the image drops the user's zoom.
     */
    public void setBaseMatrix(Matrix matrix) {
        baseMatrix.set(matrix);
        suppMatrix.reset();
        applyMatrix();
    }

    public void getBaseMatrix(Matrix out) {
        out.set(baseMatrix);
    }

    public void getSuppMatrix(Matrix out) {
        out.set(suppMatrix);
    }

    /**
     * The shown part of the image (the crop, or the whole bitmap) in view coordinates.
     */
    public RectF getDisplayRect() {
        final Rect rect = imageView.getDisplayRect();
        if (rect == null) {
            displayRect.set(0, 0, imageView.getWidth(), imageView.getHeight());
        } else {
            displayRect.set(rect);
            imageView.getImageMatrix().mapRect(displayRect);
        }
        return displayRect;
    }

    public void setOnMatrixChangeListener(MatrixListener listener) {
        this.matrixListener = listener;
    }

    public float getScale() {
        suppMatrix.getValues(values);
        // Scale from the first column, sqrt(scaleX² + skewY²), which stays correct under rotation;
        // values 2 and 0 give 2.
        return (float) Math.sqrt(values[Matrix.MSCALE_X] * values[Matrix.MSCALE_X]
                + values[Matrix.MSKEW_Y] * values[Matrix.MSKEW_Y]);
    }

    /**
     * Keeps the image on screen: a side smaller than the view is centred, a larger one may not
     * leave a gap at its edges.
     */
    public final void checkBounds() {
        final RectF rect = getDrawRect();
        final float width = imageView.getWidth(), height = imageView.getHeight();
        float dx = 0, dy = 0;
        if (rect.width() <= width) {
            // For example, a view 1000 wide and an image 600 wide at left 100 give dx = 200 - 100
            // = 100, so the image ends up centred at left 200.
            dx = (width - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < width) {
            dx = width - rect.right;
        }
        if (rect.height() <= height) {
            dy = (height - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < height) {
            dy = height - rect.bottom;
        }
        // Only the supplementary matrix is corrected; the base fit is left unchanged.
        suppMatrix.postTranslate(dx, dy);
    }

    public final RectF getDrawRect() {
        final RectF rect = new RectF();
        final Rect shown = imageView.getDisplayRect();
        if (shown != null) {
            rect.set(shown);
        }
        final Matrix matrix = new Matrix(baseMatrix);
        matrix.postConcat(suppMatrix);
        matrix.mapRect(rect);
        return rect;
    }

    public final void applyMatrix() {
        // Bounds are enforced only with a bitmap, a laid-out view and a scale at or above the
        // minimum, so during a pinch below the minimum the image moves freely until onTouch
        // springs it back.
        if (imageView.getBitmap() != null && imageView.getWidth() > 0 && getScale() >= minScale) {
            checkBounds();
        }
        final Matrix imageMatrix = imageView.getImageMatrix();
        imageMatrix.set(baseMatrix);
        imageMatrix.postConcat(suppMatrix);
        if (matrixListener != null) {
            // getDisplayRect reads the image matrix, so the listener is called only after that
            // matrix has been rebuilt.
            matrixListener.updateMatrix(previousSuppMatrix, suppMatrix, getDisplayRect());
        }
        // Updated after the callback, so the listener sees the previous matrix as it was before
        // this change.
        previousSuppMatrix.set(suppMatrix);
        imageView.invalidate();
    }
}
