/*
 * Edit mode for drawn strokes and shapes. While active, a draw tool is attached to the view and
 * follows its matrix and layout changes. commitLayers takes a non-empty list of moves, snapshots
 * the view's base inverse matrix and records this mode as an operation. draw clips to the crop
 * shape or rect, maps the layers by the snapshot combined with the canvas matrix, and redraws each
 * move, rebuilding eraser and magnify shaders from the preview bitmap.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;

import app.crop.DrawMode;
import app.crop.DrawMove;
import shapes.Shape;
import app.crop.ShapeType;
import app.cropping.CropData;
import app.gallery.MatrixBitmapShader;
import app.tool.DrawTool;

import com.bravolia.module.photoedit.widget.ImageEditView;

import java.util.List;

public class LayerMode extends EditMode implements View.OnLayoutChangeListener {

    /**
     * Snapshot taken at commit, so later changes to the view's base matrix don't move committed
     * layers.
     */
    public final Matrix baseInverseMatrix = new Matrix();

    public List<DrawMove> layers;
    /**
     * Scratch matrix reused on each draw; buildDrawMatrix returns it, so its value holds only
     * until the next call.
     */
    public final Matrix concatMatrix = new Matrix();
    public final DrawTool layerController;

    public LayerMode(ImageEditView imageView, DrawTool layerController) {
        super(imageView);
        this.layerController = layerController;
    }

    @Override
    public void draw(Canvas canvas, Matrix canvasMatrix, RectF destRect, CropData cropData, Bitmap previewBitmap) {
        canvas.save();
        if (cropData != null) {
            cropData.shape.clipCanvas(destRect, canvas);
        } else if (destRect != null) {
            canvas.clipRect(destRect);
        }
        Matrix matrix = buildDrawMatrix(canvasMatrix);
        canvas.concat(matrix);
        // layers must already be set by commitLayers, because drawLayers iterates it directly.
        drawLayers(canvas, matrix, previewBitmap);
        canvas.restore();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            layerController.clearDrawing();
            layerController.loadDefaults();
            layerController.attach(imageView);
            imageView.addOnLayoutChangeListener(this);
            imageView.setOnMatrixChangeListener(layerController);
        } else {
            imageView.setOnMatrixChangeListener(null);
            imageView.removeOnLayoutChangeListener(this);
            layerController.detach(imageView);
        }
    }


    public void commitLayers() {
        imageView.setOnMatrixChangeListener(null);
        List<DrawMove> drawMoves = layerController.getDrawMoves();
        if (drawMoves != null && !drawMoves.isEmpty()) {
            updateBaseInverse();
            this.layers = drawMoves;
            imageView.addOperation(this);
        }
    }


    public final void drawLayers(Canvas canvas, Matrix matrix, Bitmap previewBitmap) {
        for (DrawMove layer : layers) {
            Paint paint = layer.getPaint();
            Shader shader = paint != null ? paint.getShader() : null;
            // The paint is copied so the stored layer paint keeps its shader; the new shader
            // samples the preview bitmap, and the inverse draw matrix cancels the canvas concat so
            // the bitmap lines up with the canvas coordinates from before the concat.
            if (previewBitmap != null && shader != null && (layer.getMode() == DrawMode.ERASER || layer.getShapeType() == ShapeType.MAGNIFY)) {
                Matrix matrix2 = new Matrix();
                matrix.invert(matrix2);
                paint = new Paint(paint);
                shader = new MatrixBitmapShader(previewBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(matrix2);
                paint.setShader(shader);
            }
            Shape shape = layer.getShape();
            shape.draw(canvas, layer.getPoints(),
                    layer.getHandleStart(), layer.getHandleA(), layer.getPath(), paint);
        }
    }

    public final Matrix buildDrawMatrix(Matrix matrix) {
        concatMatrix.set(baseInverseMatrix);
        if (matrix != null) {
            // postConcat applies the canvas matrix after the base inverse, so a point is first
            // mapped by the snapshot and then by the given matrix; a null matrix leaves the
            // snapshot alone.
            concatMatrix.postConcat(matrix);
        }
        return concatMatrix;
    }

    public final void updateBaseInverse() {
        baseInverseMatrix.set(imageView.getImageBaseInverseMatrix());
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in bounds refreshes the tool's base and supplementary matrices.
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            layerController.updateMatrices(imageView.getBaseMatrix(), imageView.getSuppMatrix());
        }
    }

}
