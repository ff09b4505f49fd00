/*
 * Connects a DrawView for freehand and shape drawing to the photo editor. It forwards mode,
 * colour, width, undo and redo calls, plus the base and supplementary matrices of the editor's
 * image. Stroke width and colour are written to PrefsStore whenever they are set, and loadDefaults
 * restores them. Alpha is not stored separately; it is derived from the stored colour.
 */
package app.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.Shader;

import app.gallery.MatrixBitmapShader;
import app.crop.DrawMode;
import app.crop.DrawMove;
import app.crop.DrawView;
import app.crop.DrawView.DrawViewListener;
import app.crop.ShapeType;
import app.gesture3.MatrixListener;
import app.util.PrefsStore;



import photoedit.PhotoEditHost;

import java.util.List;

public final class DrawTool extends ToolView<DrawView> implements DrawToolHost, MatrixListener {

    public DrawTool(PhotoEditHost imageEditor) {
        super(imageEditor);
    }

    public final void loadDefaults() {
        // Restoring through the setters writes the same values back to PrefsStore. Colour must be
        // set before getDrawColor is read, since alpha comes from it: a stored 0x80FF0000 gives
        // alpha 128.
        setDrawWidth(PrefsStore.getFloat("pe_s_c_s", 4.0f));
        setColor(PrefsStore.getInt("pe_s_c_c", Color.RED));
        setAlpha(Color.alpha(getDrawColor()));
    }

    @Override
    public DrawView createView(Context context) {
        return new DrawView(context);
    }

    public void clearDrawing() {
        getView().clearAll();
    }

    @Override
    public void setDrawViewListener(DrawViewListener drawViewListener) {
        getView().setOnDrawViewListener(drawViewListener);
    }

    public void updateMatrices(Matrix baseMatrix, Matrix suppMatrix) {
        getView().updateMatrices(baseMatrix, suppMatrix);
    }

    @Override
    public void setDrawWidth(float width) {
        getView().setDrawWidth(width);

        // Written immediately, so the next loadDefaults starts from the last width used.
        PrefsStore.putFloat("pe_s_c_s", width);
    }

    @Override
    public void setAlpha(int alpha) {
        // Unlike width and colour, alpha is applied to the view only and is not stored.
        getView().setDrawAlpha(alpha);
    }

    @Override
    public void setColor(int color) {
        getView().setDrawColor(color);

        PrefsStore.putInt("pe_s_c_c", color);
    }

    @Override
    public void setModeAndTool(DrawMode drawMode, ShapeType shapeType) {
        DrawView drawView = getView();
        // Clears the previous tool selection before the new mode and shape are applied.
        drawView.uncheckAll();
        drawView.setDrawMode(drawMode);
        drawView.setDrawTool(shapeType);
    }

    @Override
    public void setBitmap(Bitmap drawBitmap) {
        // A null bitmap keeps whatever shader is already set. The matrices are refreshed in either
        // case from the editor's current base and supplementary matrices.
        if (drawBitmap != null) {
            // CLAMP repeats the bitmap's edge pixels beyond its bounds instead of tiling it.
            MatrixBitmapShader matrixBitmapShader = new MatrixBitmapShader(drawBitmap, Shader.TileMode.CLAMP,
                    Shader.TileMode.CLAMP);
            getView().setShader(matrixBitmapShader);
        }
        getView().updateMatrices(getImageEditor().getImageEditView().getBaseMatrix(),
                getImageEditor().getImageEditView().getSuppMatrix());
    }

    @Override
    public int getDrawColor() {
        return getView().getDrawColor();
    }

    @Override
    public float getDrawWidth() {
        return getView().getDrawWidth();
    }

    @Override
    public void undo() {
        getView().undo();
    }

    @Override
    public void redo() {
        getView().redo();
    }

    @Override
    public boolean canUndo() {
        // Undo is reported as available whenever the view has any drawn items, the same check
        // hasChildren uses.
        return getView().hasChildren();
    }

    @Override
    public boolean canRedo() {
        return getView().canRedo();
    }

    @Override
    public boolean hasChildren() {
        return getView().hasChildren();
    }

    @Override
    public void updateMatrix(Matrix baseMatrix, Matrix suppMatrix, RectF imageFrame) {
        // MatrixListener callback; unlike updateMatrices, it also passes the image frame.
        getView().updateMatrix(baseMatrix, suppMatrix, imageFrame);
    }

    public List<DrawMove> getDrawMoves() {
        return getView().getDrawMoves();
    }
}
