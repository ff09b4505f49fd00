package pipeline;

import android.graphics.Bitmap;
import android.net.Uri;

import app.util.FileUtil;

import imageio.IndexedLabel;
import imageio.SizedUri;
import imageio.TransformedBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Last save step: encodes the image in the format named by the label (JPEG, PNG or WEBP) at the
 * quality given as the index, into a new file in the save folder.
 */
public class LabelStep {

    public final IndexedLabel label;

    public LabelStep(IndexedLabel label) {
        this.label = label;
    }

    public SizedUri process(TransformedBitmap image) throws IOException {
        final String format = label.label != null ? label.label.toUpperCase(Locale.ROOT) : "JPEG";
        final Bitmap.CompressFormat compressFormat;
        final String extension;
        if (format.startsWith("PNG")) {
            compressFormat = Bitmap.CompressFormat.PNG;
            extension = "png";
        } else if (format.startsWith("WEBP")) {
            compressFormat = Bitmap.CompressFormat.WEBP;
            extension = "webp";
        } else {
            compressFormat = Bitmap.CompressFormat.JPEG;
            extension = "jpg";
        }
        final File file = FileUtil.getTempFile(extension);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!image.bitmap.compress(compressFormat, Math.max(0, Math.min(100, label.index)), out)) {
                throw new IOException("cannot encode " + file);
            }
        }
        return new SizedUri(image.width, image.height, Uri.fromFile(file));
    }
}
