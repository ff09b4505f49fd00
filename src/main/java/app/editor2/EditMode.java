/*
 * Base for editor modes bound to one ImageEditView: each subclass draws its committed result into
 * the canvas it is given, and setActive here only records the flag before subclasses attach or
 * detach their tools.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.cropping.CropData;

import com.bravolia.module.photoedit.widget.ImageEditView;

public abstract class EditMode {

    public boolean active;

    public ImageEditView imageView;

    public abstract void draw(Canvas canvas, Matrix canvasMatrix, RectF destRect,
                              CropData cropData, Bitmap previewBitmap);

    public EditMode(ImageEditView imageView) {
        this.imageView = imageView;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

}
