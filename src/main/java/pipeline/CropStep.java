package pipeline;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import app.cropping.CropData;

import imageio.TransformedBitmap;

/**
 * Second save step: cuts the crop out of the decoded image, then rotates and flips it as the
 * editor shows it. The crop is measured in the edited bitmap; without one, the whole image at the
 * load rotation is kept. The result holds the crop measured in the decoded image.
 */
public class CropStep {

    public final Bitmap bitmap;
    public final CropData cropData;

    public CropStep(Bitmap bitmap, CropData cropData) {
        this.bitmap = bitmap;
        this.cropData = cropData;
    }

    public TransformedBitmap process(TransformedBitmap decoded) {
        final CropData crop = cropData != null ? cropData : decoded.source;
        final RectF mapped = new RectF(crop.rect);
        decoded.matrix.mapRect(mapped);
        final Rect rect = new Rect(Math.round(mapped.left), Math.round(mapped.top),
                Math.round(mapped.right), Math.round(mapped.bottom));
        if (!rect.intersect(0, 0, decoded.bitmap.getWidth(), decoded.bitmap.getHeight())) {
            rect.set(0, 0, decoded.bitmap.getWidth(), decoded.bitmap.getHeight());
        }
        final boolean sideways = crop.rotation % 180 != 0;
        final int width = Math.max(1, sideways ? rect.height() : rect.width());
        final int height = Math.max(1, sideways ? rect.width() : rect.height());
        final Matrix matrix = new Matrix();
        matrix.setTranslate(width / 2f - rect.exactCenterX(), height / 2f - rect.exactCenterY());
        matrix.postRotate(crop.rotation, width / 2f, height / 2f);
        matrix.postScale(crop.flipHorizontal ? -1 : 1, crop.flipVertical ? -1 : 1, width / 2f, height / 2f);
        final Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(output);
        if (crop.shape != null) {
            crop.shape.clipCanvas(new RectF(0, 0, width, height), canvas);
        }
        canvas.drawBitmap(decoded.bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        final CropData scaled = new CropData(rect, crop.rotation, crop.hasAspect, crop.aspectX, crop.aspectY,
                crop.flipHorizontal, crop.flipVertical, crop.shape);
        return new TransformedBitmap(scaled, output, width, height, decoded.matrix);
    }
}
