/*
 * Edit mode that hands the view's bitmap to a crop tool while active and records a crop operation
 * on commit. Activation restores the shape, flips, aspect and rotation from the view's last crop,
 * falling back to a rectangle and the view's own rotation, and hides the view's image while the
 * tool is attached; deactivation reverses this. commitCrop adds this mode to the view's operations
 * only when the tool's state differs from the previous crop.
 */
package app.editor2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import app.cropping.CropData;
import app.cropping.CropShape;
import app.tool.CropTool;

import com.bravolia.module.photoedit.widget.ImageEditView;

import androidx.core.util.ObjectsCompat;

public class CropMode extends EditMode {

    public final CropTool cropper;
    public CropData savedCropData;

    public CropMode(ImageEditView imageView, CropTool cropTool) {
        super(imageView);
        cropper = cropTool;
    }

    @Override
    public void setActive(boolean active) {
        super.setActive(active);
        if (active) {
            CropData lastCrop = imageView.getCropData();
            int lastRotation = imageView.getDegreesRotated();
            boolean flipHorizontal = false;
            boolean flipVertical = false;
            CropShape cropShape = null;
            int aspectX = -1;
            int aspectY = -1;
            if (lastCrop != null) {
                lastRotation = lastCrop.rotation;
                cropShape = lastCrop.shape;
                flipHorizontal = lastCrop.flipHorizontal;
                flipVertical = lastCrop.flipVertical;
                // Aspect values are copied only when the last crop had one; otherwise both stay
                // -1.
                if (lastCrop.hasAspect) {
                    aspectX = lastCrop.aspectX;
                    aspectY = lastCrop.aspectY;
                }
            }
            // Reset first so that settings from an earlier session don't carry over before the
            // restored ones are applied.
            cropper.resetCrop();
            cropper.setAspectRatio(aspectX, aspectY);
            if (flipHorizontal) {
                cropper.flipHorizontal();
            }
            if (flipVertical) {
                cropper.flipVertical();
            }
            // Example: a view max scale of 3.6 gives a max zoom of 4.
            cropper.setMaxZoom(Math.round(imageView.getMaxScale()));
            if (cropShape == null) {
                cropShape = CropShape.RECTANGLE;
            }
            cropper.setCropShape(cropShape);
            cropper.setCropBitmap(imageView.getBitmap(), lastRotation);
            cropper.attach(imageView);
            // Hidden while the tool is attached and shown again on deactivation.
            imageView.setImageVisible(false);
        } else {
            cropper.detach(imageView);
            imageView.setImageVisible(true);
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix canvasMatrix, RectF destRect, CropData cropData, Bitmap previewBitmap) {
    }


    public void commitCrop() {
        CropData currentCrop = cropper.getCropState();
        CropData previousCrop = imageView.getCropData();
        if (previousCrop == null) {
            // With no crop applied yet, the view's origin crop is the baseline for comparison.
            previousCrop = imageView.getOriginCropData();
        }
        if (currentCrop != null && !isSameCrop(currentCrop, previousCrop)) {
            savedCropData = currentCrop;
            imageView.addOperation(this);
        }
    }

    public final boolean isSameCrop(CropData currentCrop, CropData previousCrop) {
        return ObjectsCompat.equals(currentCrop, previousCrop);
    }

    public CropData getSavedCropData() {
        return savedCropData;
    }

}
