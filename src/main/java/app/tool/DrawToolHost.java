package app.tool;

import android.graphics.Bitmap;

import app.crop.DrawMode;
import app.crop.DrawView;
import app.crop.ShapeType;
import app.undo.Undoable;

/**
 * What the brush tools and the brush panel call on the drawing layer (DrawTool).
 */
public interface DrawToolHost extends Undoable {

    void setDrawViewListener(DrawView.DrawViewListener listener);

    /**
     * Width in dp.
     */
    void setDrawWidth(float width);

    void setAlpha(int alpha);

    void setColor(int color);

    void setModeAndTool(DrawMode drawMode, ShapeType shapeType);

    /**
     * The image the magnifier and eraser paint from.
     */
    void setBitmap(Bitmap bitmap);

    int getDrawColor();

    float getDrawWidth();

    boolean hasChildren();
}
