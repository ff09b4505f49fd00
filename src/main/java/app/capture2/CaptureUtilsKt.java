/*
 * Static helpers for a screen-capture flow. They read capture settings from ConfigUtil, track
 * whether a media-projection Intent has been used through a boolean extra, turn the newest
 * ImageReader frame into a Bitmap, and save a capture result. consumeIntent asks isIntentUsed
 * first and only then sets the extra, so the order of those two steps decides its answer.
 * acquireBitmap copies plane 0, trims row padding, rejects blank frames when a BlankDetector is
 * registered, and optionally crops through a RectTransformer. saveCapture writes to the gallery
 * only when the options ask for a persistent or saved image.
 */
package app.capture2;

import ui.annotation.ServiceLocator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;
import android.media.ImageReader;
import android.net.Uri;

import service.AppInfo;

import detection.BlankDetector;

import app.util.AppProcess;
import app.util.ConfigUtil;
import app.util.FeatureFlags;
import app.util.FileUtil;
import app.util.ImageSaver;
import app.util.Logger;
import app.util.NoMemoryException;

import capture.CaptureParams;
import capture.CaptureResult;

import lordelix.RectTransformer;

import java.nio.ByteBuffer;
import java.util.Arrays;

import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;

public final class CaptureUtilsKt {
    /**
     * Below API 34 only a null intent counts as used and the extra is ignored; from API 34 a
     * non-null intent also counts as used once the flag extra is true.
     */
    public static final boolean isIntentUsed(Intent intent) {
        if (!FeatureFlags.supportsApi(34)) {
            return intent == null;
        }
        return intent == null || intent.getBooleanExtra("k_mp_intent_use_flag", false);
    }

    /**
     * The config value is a long narrowed to int, with 5 as the default.
     */
    public static final int getMaxRetryCount() {
        return (int) ConfigUtil.getLong("screenshot_capturer2_max_retry_count", 5L);
    }

    public static final boolean shouldCloseImageReader() {
        return ConfigUtil.getBoolean2("close_image_reader_after_capture", true);
    }

    public static final boolean shouldReleaseDisplay() {
        return ConfigUtil.getBoolean2("release_display_after_capture", true);
    }

    /**
     * Throws IllegalStateException when no frame is ready or the frame is blank, and turns
     * OutOfMemoryError into NoMemoryException carrying the requested size.
     */
    public static final Bitmap acquireBitmap(ImageReader imageReader, int rotation, RectTransformer rectTransformer) throws NoMemoryException {
        Intrinsics.checkNotNullParameter(imageReader, "imageReader");
        Image image = imageReader.acquireLatestImage();
        if (image == null) {
            throw new IllegalStateException("image == null");
        }
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        ByteBuffer buffer = planes[0].getBuffer();
        int pixelStride = planes[0].getPixelStride();
        int rowStride = planes[0].getRowStride();
        try {
            // The bitmap is as wide as the padded row so that copyPixelsFromBuffer fills it
            // exactly; for example, rowStride 4352 with pixelStride 4 gives 1088 columns even when
            // the image is 1080 wide.
            Bitmap createBitmap = Bitmap.createBitmap(rowStride / pixelStride, height, Bitmap.Config.ARGB_8888);
            Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(rowStride /\u2026 Bitmap.Config.ARGB_8888)");
            createBitmap.copyPixelsFromBuffer(buffer);
            // When rows carry padding, crop back to the real width; with width 1080, 4 * 1080 =
            // 4320 is not 4352, so the 8 trailing columns are dropped.
            if (pixelStride * width != rowStride) {
                createBitmap = Bitmap.createBitmap(createBitmap, 0, 0, width, height);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(bitmap, 0, 0, width, height)");
            }
            // The frame is released as soon as its pixels are copied; the finally block also
            // closes it on the error paths.
            image.close();
            // The blank check is skipped when no BlankDetector is registered.
            BlankDetector blankDetector = ServiceLocator.get(BlankDetector.class);
            if (blankDetector != null) {
                long currentTimeMillis = System.currentTimeMillis();
                if (!blankDetector.isNotBlank(createBitmap)) {
                    String message = "image is blank".toString();
                    throw new IllegalStateException(message);
                }
                Logger.d("ScreenCaptureExecutor", "blank check use: %s", System.currentTimeMillis() - currentTimeMillis);
            }
            if (rectTransformer != null) {
                int width2 = createBitmap.getWidth();
                int height2 = createBitmap.getHeight();
                Rect rect = new Rect(0, 0, width2, height2);
                // The transformer gets the full bitmap bounds and the rotation, and the bitmap is
                // cropped only when the returned rect differs from those bounds.
                Rect transform = rectTransformer.transform(rect, rotation);
                if (!Intrinsics.areEqual(transform, rect)) {
                    createBitmap = Bitmap.createBitmap(createBitmap, transform.left, transform.top, transform.width(), transform.height());
                    Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(\n          \u2026.bottom\n                )");
                }
            }
            return createBitmap;
        } catch (OutOfMemoryError e) {
            StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
            // The message begins with the image size, such as "require size: 1080x2400", then a
            // newline, then the error's own message.
            String format = String.format("require size: %sx%s\n", Arrays.copyOf(new Object[]{Integer.valueOf(width), Integer.valueOf(height)}, 2));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            throw new NoMemoryException(format + e.getMessage());
        } finally {
            image.close();
        }
    }

    /**
     * True only on API 34 and up with the config flag set; the flag defaults to true.
     */
    public static final boolean requiresMediaProjectionPermission() {
        return FeatureFlags.supportsApi(34) && ConfigUtil.getBoolean2("require_mp_permission_before_capture", true);
    }

    public static final CaptureResult saveCapture(Bitmap bitmap, CaptureParams captureParams) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        Intrinsics.checkNotNullParameter(captureParams, "params");
        // When the capture is neither persistent nor save-enabled, no file is written and the
        // result holds only the bitmap.
        if (!captureParams.getOptions().isPersistent() && !captureParams.getOptions().isSaveEnabled()) {
            return new CaptureResult(bitmap);
        }
        // A persistent capture goes to FileUtil.getSaveFile and any other capture to a temp file;
        // the MIME type is derived from the file name.
        CaptureResult captureResult = new CaptureResult(bitmap, captureParams.getOptions().isPersistent() ? FileUtil.getSaveFile(captureParams.getFileName()) : FileUtil.getTempFile(captureParams.getFileName()), captureParams.getFormat(), ImageSaver.getMimeType(captureParams.getFileName()));
        ImageSaver.saveToGallery(ServiceLocator.get(AppInfo.class).getApplicationContext(), captureResult.mimeType, Uri.fromFile(captureResult.file), captureResult.format, captureResult.bitmap, false);
        return captureResult;
    }

    public static final boolean shouldUseVirtualFlag() {
        // The default depends on whether the current process is the main process.
        return ConfigUtil.getBoolean2("use_special_virtual_flag", AppProcess.isMainProcess());
    }

    /**
     * Returns true only when the intent was not yet used, then marks it. On API 34 and up, a
     * second call with the same intent returns false; below 34 the extra is ignored, so every call
     * returns true.
     */
    public static final boolean consumeIntent(Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "token");
        boolean isIntentUsed = isIntentUsed(intent);
        intent.putExtra("k_mp_intent_use_flag", true);
        return !isIntentUsed;
    }
}
