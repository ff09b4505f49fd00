/*
 * Reads an image from a content Uri with a fresh stream for each pass, because each read consumes
 * its stream. The passes are bounds only, then the EXIF orientation, then a subsampled ARGB_8888
 * decode. process compares the stored, unrotated pixel size with the target size, so it swaps the
 * target's sides for 90° and 270° rotations. DecodeStep reuses readBounds and decode with its own
 * sample size.
 */
package pipeline;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.exifinterface.media.ExifInterface;

import imageio.UriSize;

import java.io.IOException;
import java.io.InputStream;

import photoedit.model.LoadResult;

import service.AppInfo;

import ui.annotation.ServiceLocator;

/**
 * Loads the image to edit: decoded at the largest power-of-two sample size that still covers the
 * view, with the EXIF rotation read from the file.
 */
public class ImageDecoder {

    public LoadResult process(UriSize request) throws IOException {
        final ContentResolver resolver = ServiceLocator.get(AppInfo.class).getApplicationContext().getContentResolver();
        final Uri uri = request.uri;
        final BitmapFactory.Options bounds = readBounds(resolver, uri);
        final int rotation = readRotation(resolver, uri);
        int viewWidth = request.width, viewHeight = request.height;
        // For a 1080×1920 target with rotation 90, the stored width is compared with 1920 and the
        // stored height with 1080.
        if (rotation % 180 != 0) {
            viewWidth = request.height;
            viewHeight = request.width;
        }
        int sampleSize = 1;
        // A target with a side of 0 or less keeps sample size 1, so the image decodes at full
        // size.
        if (viewWidth > 0 && viewHeight > 0) {
            // Doubles the sample size while both halved sides still cover the target. For
            // 4000×3000 against 1000×700: 2 passes (2000, 1500), 4 passes (1000, 750), and 8 fails
            // (500), so the size is 4 and the decode is about 1000×750.
            while (bounds.outWidth / (sampleSize * 2) >= viewWidth && bounds.outHeight / (sampleSize * 2) >= viewHeight) {
                sampleSize *= 2;
            }
        }
        final Bitmap bitmap = decode(resolver, uri, sampleSize);
        return new LoadResult(uri, bitmap, bounds.outWidth, bounds.outHeight, rotation, sampleSize,
                bitmap.getWidth(), bitmap.getHeight());
    }

    public static BitmapFactory.Options readBounds(ContentResolver resolver, Uri uri) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = open(resolver, uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        // Both sides stay at 0 when the header cannot be parsed, so such input becomes an
        // IOException instead of a 0-sized result.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("not an image: " + uri);
        }
        return options;
    }

    /**
     * Degrees clockwise from the EXIF orientation; 0 when the file has none.
     */
    public static int readRotation(ContentResolver resolver, Uri uri) {
        try (InputStream in = open(resolver, uri)) {
            return new ExifInterface(in).getRotationDegrees();
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }

    public static Bitmap decode(ContentResolver resolver, Uri uri, int sampleSize) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        final Bitmap bitmap;
        try (InputStream in = open(resolver, uri)) {
            bitmap = BitmapFactory.decodeStream(in, null, options);
        }
        // decodeStream returns null instead of throwing when it cannot decode.
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }

    public static InputStream open(ContentResolver resolver, Uri uri) throws IOException {
        final InputStream in = resolver.openInputStream(uri);
        // openInputStream can return null, for example when a provider has crashed, so callers get
        // an IOException instead.
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
