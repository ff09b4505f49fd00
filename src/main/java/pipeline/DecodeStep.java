package pipeline;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import app.cropping.CropData;
import app.cropping.CropShape;

import imageio.DecodeRequest;
import imageio.TransformedBitmap;

import java.io.IOException;

import service.AppInfo;

import ui.annotation.ServiceLocator;

/**
 * First save step: decodes the source again for the output. A request width above 0 is the size
 * of the output's shorter side ("1080P"); 0 keeps the source's size. The result's matrix maps the
 * edited bitmap (cropWidth × cropHeight) onto the decoded one, and its crop is the whole image at
 * the load rotation, for an image that was never cropped.
 */
public class DecodeStep {

    public TransformedBitmap process(DecodeRequest request) throws IOException {
        final ContentResolver resolver = ServiceLocator.get(AppInfo.class).getApplicationContext().getContentResolver();
        final BitmapFactory.Options bounds = ImageDecoder.readBounds(resolver, request.uri);
        final int shortSide = Math.min(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        if (request.width > 0) {
            while (shortSide / (sampleSize * 2) >= request.width) {
                sampleSize *= 2;
            }
        }
        Bitmap bitmap = ImageDecoder.decode(resolver, request.uri, sampleSize);
        final int decodedShort = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if (request.width > 0 && decodedShort > request.width) {
            final float factor = request.width / (float) decodedShort;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * factor)),
                    Math.max(1, Math.round(bitmap.getHeight() * factor)), true);
        }
        final Matrix matrix = new Matrix();
        matrix.setScale(bitmap.getWidth() / (float) request.cropWidth, bitmap.getHeight() / (float) request.cropHeight);
        final CropData whole = new CropData(new Rect(0, 0, request.cropWidth, request.cropHeight), request.rotation,
                false, 1, 1, false, false, CropShape.RECTANGLE);
        return new TransformedBitmap(whole, bitmap, request.cropWidth, request.cropHeight, matrix);
    }
}
