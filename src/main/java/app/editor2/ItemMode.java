/*
 * Edit mode for text layers. While active, a text tool is attached to the view and follows its
 * matrix and layout changes. commitItems takes the tool's items, maps them by the view's base
 * inverse matrix and records this mode as an operation. draw later paints those items, clipped to
 * the crop shape or the destination rect.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.View;

import app.cropping.CropData;
import app.text.TextLayer;
import app.tool.TextTool;

import com.bravolia.module.photoedit.widget.ImageEditView;

import java.util.List;

public class ItemMode extends EditMode implements View.OnLayoutChangeListener {

    public final TextTool controller;

    public List<TextLayer> items;

    public ItemMode(ImageEditView imageView, TextTool itemController) {
        super(imageView);
        controller = itemController;
        // Preferences are applied once, at construction, not on each activation.
        itemController.applyPreferences();
    }

    @Override
    public void draw(Canvas canvas, Matrix canvasMatrix, RectF destRect, CropData cropData, Bitmap previewBitmap) {
        canvas.save();
        // A crop shape takes precedence over the plain rect; with neither, drawing is unclipped,
        // and save/restore keeps the clip from reaching later drawing.
        if (cropData != null) {
            cropData.shape.clipCanvas(destRect, canvas);
        } else if (destRect != null) {
            canvas.clipRect(destRect);
        }
        if (items != null) {
            for (TextLayer item : items) {
                item.drawWithMatrix(canvas, item.getTransformedMatrix(canvasMatrix));
            }
        }
        canvas.restore();
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            // The width is truncated to whole pixels; for example, 412.7 becomes 412.
            controller.setMaxTextWidth((int) imageView.getImageRect().width());
            controller.attach(imageView);
            imageView.addOnLayoutChangeListener(this);
            imageView.setOnMatrixChangeListener(controller);
        } else {
            imageView.setOnMatrixChangeListener(null);
            imageView.removeOnLayoutChangeListener(this);
            controller.detach(imageView);
        }
    }

    public void commitItems() {
        imageView.setOnMatrixChangeListener(null);
        imageView.removeOnLayoutChangeListener(this);
        List<TextLayer> allItems = controller.getTextItems();
        this.items = allItems;
        // A null list records nothing; an empty list is still recorded as an operation.
        if (allItems != null) {
            for (TextLayer item : allItems) {
                item.concatMatrix(imageView.getImageBaseInverseMatrix());
            }
            imageView.addOperation(this);
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only a change in bounds pushes the view's supplementary matrix to the tool.
        if (left != oldLeft || right != oldRight || top != oldTop || bottom != oldBottom) {
            controller.setSuppMatrix(imageView.getSuppMatrix());
        }
    }

}
