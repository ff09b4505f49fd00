/*
 * Runs a CropImageView as an editor tool. It builds the view already loaded with the editor's
 * current bitmap and rotation, and forwards crop commands (commit, clear, reset, flips, rotation,
 * shape, zoom, aspect ratio) to it. During cropping it draws the editor's existing edits over the
 * image through the crop draw callback. The view is created once, from ToolView's constructor.
 */
package app.tool;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.Pair;

import com.bravolia.module.photocrop.crop.CropImageView;
import com.bravolia.module.photoedit.widget.ImageEditView;

import app.cropping.CropData;
import app.cropping.CropShape;



import photoedit.PhotoEditHost;

public final class CropTool extends ToolView<CropImageView> implements CropToolHost,
        CropImageView.CropDrawListener {

    public CropTool(PhotoEditHost imageEditor) {
        super(imageEditor);
    }

    @Override
    public CropImageView createView(Context context) {
        // The context argument is not used; the view is built from the editor's context. It starts
        // with guidelines on and this tool as its draw listener.
        CropImageView view = new CropImageView(getImageEditor().getContext());
        view.setGuidelines(CropImageView.Guidelines.ON);
        view.setCropDrawListener(this);
        view.setImageBitmap(getImageEditor().getImageEditView().getBitmap(),
                getImageEditor().getImageEditView().getDegreesRotated());
        return view;
    }

    @Override
    public void detach(ImageEditView editView) {
        getView().release();
        super.detach(editView);
    }

    public void resetCrop() {
        getView().resetCropRect();
    }

    @Override
    public void commitCrop() {
        getView().commitCrop();
    }

    @Override
    public void clearCrop() {
        getView().clearCrop();
    }

    @Override
    public void setAspectRatio(int aspectX, int aspectY) {
        // Either value being negative means free-form cropping. For example, (-1, -1) clears the
        // fixed ratio, while (16, 9) locks it.
        if (aspectX < 0 || aspectY < 0) {
            getView().clearFixedAspectRatio();
        } else {
            getView().setFixedAspectRatio(aspectX, aspectY);
        }
    }

    @Override
    public void drawOverlay(Canvas canvas, Matrix suppMatrix) {
        // Called back by the crop view while it draws. Existing edits are painted using the matrix
        // the crop view supplies.
        getImageEditor().getImageEditView().drawEdits(canvas, suppMatrix);
    }

    @Override
    public void setGuidelineMode(int guidelineMode) {
        getView().setGuidelineMode(guidelineMode);
    }

    @Override
    public void setCropIndex(int degrees) {
        getView().rotateImage(degrees);
    }

    @Override
    public void enableCropMode() {
        flipHorizontal();
    }

    @Override
    public void disableCropMode() {
        flipVertical();
    }

    public void flipHorizontal() {
        getView().flipImageHorizontally();
    }

    public void flipVertical() {
        getView().flipImageVertically();
    }

    public void setCropShape(CropShape cropShape) {
        getView().setCropShape(cropShape);
    }

    public void setMaxZoom(int maxZoom) {
        getView().setMaxZoom(maxZoom);
    }

    public void setCropBitmap(Bitmap bitmap, int degreesRotated) {
        getView().setImageBitmap(bitmap, degreesRotated);
    }

    @Override
    public Pair<Integer, Integer> getAspectRatio() {
        Pair<Integer, Integer> aspectRatio;
        // A free ratio is reported as (-1, -1), the same convention setAspectRatio accepts, so the
        // result can be passed straight back to it.
        if (getView().isFixAspectRatio()) {
            aspectRatio = getView().getAspectRatio();
        } else {
            aspectRatio = new Pair<>(-1, -1);
        }
        return aspectRatio;
    }

    public CropData getCropState() {
        return getView().getCropSavedState();
    }
}
