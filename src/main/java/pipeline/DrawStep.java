package pipeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.bravolia.module.photoedit.widget.ImageEditView;

import imageio.TransformedBitmap;

/**
 * Third save step: draws the editor's drawings and texts onto the cropped image. The magnifier and
 * the eraser paint from a copy of the cropped image.
 */
public class DrawStep {

    public final ImageEditView imageEditView;

    public DrawStep(ImageEditView imageEditView) {
        this.imageEditView = imageEditView;
    }

    public TransformedBitmap process(TransformedBitmap cropped) {
        final Bitmap mirror = cropped.bitmap.copy(Bitmap.Config.ARGB_8888, false);
        final Canvas canvas = new Canvas(cropped.bitmap);
        imageEditView.drawCropped(canvas, new RectF(0, 0, cropped.width, cropped.height), cropped.source,
                cropped.matrix, mirror);
        return cropped;
    }
}
