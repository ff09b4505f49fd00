/*
 * Runs ScreenCaptureHandler end to end against two Robolectric shadows. ScreenSource paints a
 * known frame into the surface each virtual display receives. LatestFrameReader lets the native
 * ImageReader hand that frame back. Each test builds CaptureParams from grant(), then startCapture
 * polls until the callback reports a file Uri or an error. capture goes on to decode the saved
 * file for pixel checks. setUp selects PNG as the save format. The drawing switch is static, so
 * the test that clears it restores it in a finally block.
 */
package screencapture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.IMediaProjection;
import android.media.projection.MediaProjection;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;


import com.karumi.dexter.DexterActivity;
import com.melmevan.screenrecorder.ui.permission.PermissionRequestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNativeImageReader;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import app.core.ImageSaveSettings;
import capture.CaptureMode;
import capture.CaptureParams;

/** A screenshot of a known screen frame is written to the save folder, whole or cropped. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = {ScreenCaptureHandlerTest.ScreenSource.class, ScreenCaptureHandlerTest.LatestFrameReader.class})
public class ScreenCaptureHandlerTest {

    /**
     * The device's screen: each virtual display gets one frame, left half green, right half
     * magenta (colours that read the same in the host's BGRA and the device's RGBA order).
     */
    @Implements(MediaProjection.class)
    public static class ScreenSource {
        /** False shows a screen that draws nothing (every pixel 0). */
        static boolean drawing = true;

        /**
         * The real MediaProjection, so the shadow can call through to the framework method after
         * drawing.
         */
        @RealObject MediaProjection projection;

        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags, Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            // The frame is posted before the display is created, so it is already queued on the
            // surface when capture reads it.
            Canvas canvas = surface.lockHardwareCanvas();
            if (drawing) {
                // Magenta fills the whole canvas first, then the clip limits the green fill to the
                // left half. For a width of 320, x 0–159 turns green and x 160–319 stays magenta.
                canvas.drawColor(Color.MAGENTA);
                canvas.clipRect(0, 0, width / 2, height);
                canvas.drawColor(Color.GREEN);
            } else {
                // CLEAR writes zero into every pixel, alpha included.
                canvas.drawColor(Color.TRANSPARENT, android.graphics.PorterDuff.Mode.CLEAR);
            }
            surface.unlockCanvasAndPost(canvas);
            // directlyOn runs the framework's createVirtualDisplay with the same arguments instead
            // of this shadow, so the call does not come back here.
            return Shadow.directlyOn(projection, MediaProjection.class, "createVirtualDisplay", ClassParameter.from(String.class, name),
                    ClassParameter.from(int.class, width), ClassParameter.from(int.class, height), ClassParameter.from(int.class, dpi),
                    ClassParameter.from(int.class, flags), ClassParameter.from(Surface.class, surface),
                    ClassParameter.from(VirtualDisplay.Callback.class, callback), ClassParameter.from(Handler.class, handler));
        }
    }

    /** The host's native reader never answers "no buffer", so acquireLatestImage would spin; the one frame is the latest. */
    @Implements(value = ImageReader.class, callNativeMethodsByDefault = true, isInAndroidSdk = false)
    public static class LatestFrameReader extends ShadowNativeImageReader {
        @Implementation
        protected Image acquireLatestImage() {
            // realImageReader is the shadow's underlying ImageReader, read by reflection.
            // acquireNextImage returns the one queued frame.
            return ReflectionHelpers.<ImageReader>getField(this, "realImageReader").acquireNextImage();
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();
    // shotBitmap, shotUri and failure are set only by the callback in startCapture. JUnit makes a
    // new instance for each test, so each test starts with them null.
    private Bitmap shotBitmap;
    private Uri shotUri;
    private Throwable failure;
    // Kept so a test can call startCapture again or stop on the same handler.
    private ScreenCaptureHandler handler;

    @Before
    public void setUp() {
        // PNG is set before each test. savesTheScreenFrameAsAnImage checks it through the file
        // extension.
        new ImageSaveSettings().setImageSaveFormat("PNG");
    }

    /** The result intent of the screen-capture request, carrying the system's projection token. */
    private Intent grant() {
        // attachInterface makes the binder answer locally with a default IMediaProjection. The
        // token is stored under the extra key that MediaProjectionManager reads the projection
        // from.
        Binder token = new Binder();
        token.attachInterface(new IMediaProjection.Default(), IMediaProjection.Stub.DESCRIPTOR);
        Bundle extras = new Bundle();
        extras.putBinder("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", token);
        return new Intent().putExtras(extras);
    }

    private void startCapture(CaptureParams params) throws Exception {
        // Only the finish and error callbacks record anything. The start callback is left empty.
        handler = new ScreenCaptureHandler(context, new CaptureController.Callback() {
            @Override
            public void onCaptureStart(CaptureMode mode) {
            }

            @Override
            public void onCaptureFinish(Bitmap bitmap, Uri uri, CaptureMode mode) {
                shotBitmap = bitmap;
                shotUri = uri;
            }

            @Override
            public void onCaptureError(CaptureMode mode, Throwable e) {
                failure = e;
            }
        });
        handler.startCapture(params);
        // At most 300 rounds of 10 ms, about three seconds, stopping at the first Uri or failure.
        // No assertion is made here, so each caller decides what the outcome must be.
        for (int i = 0; i < 300 && shotUri == null && failure == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }

    private Bitmap capture(CaptureParams params) throws Exception {
        startCapture(params);
        assertNull(failure);
        assertNotNull(shotUri);
        Bitmap saved = BitmapFactory.decodeFile(shotUri.getPath());
        assertNotNull(saved);
        // The decoded file must match the width the callback reported, tying the saved file to the
        // callback's bitmap.
        assertEquals(shotBitmap.getWidth(), saved.getWidth());
        return saved;
    }

    @Test
    public void savesTheScreenFrameAsAnImage() throws Exception {
        CaptureParams.Builder builder = new CaptureParams.Builder(CaptureMode.SAVE_DOUBLE, grant());
        builder.setShowResult(false);
        Bitmap saved = capture(builder.build());
        Rect screen = new Rect();
        // getRectSize gives the default display's size. Without a transformer, the saved image
        // must be exactly that size.
        context.getSystemService(android.view.WindowManager.class).getDefaultDisplay().getRectSize(screen);
        assertEquals(screen.width(), saved.getWidth());
        assertEquals(screen.height(), saved.getHeight());
        // Pixel (1,1) lies in the green left half. Pixel (w−2, h−2) lies in the magenta right
        // half. Both sit one pixel in from the edges.
        assertEquals(Color.GREEN, saved.getPixel(1, 1));
        assertEquals(Color.MAGENTA, saved.getPixel(saved.getWidth() - 2, saved.getHeight() - 2));
        // The extension is the text after the last dot in the path.
        assertEquals("png", shotUri.getPath().substring(shotUri.getPath().lastIndexOf('.') + 1));
    }

    @Test
    public void cropsTheFrameToTheTransformersRect() throws Exception {
        CaptureParams.Builder builder = new CaptureParams.Builder(CaptureMode.SAVE_DOUBLE, grant());
        // The crop spans x from w/2−10 to w/2+30 and y from 20 to 50, giving 40×30. Crop x 0–9
        // falls left of the screen's midline and is green; x 10–39 falls right and is magenta. So
        // pixel (5,5) is green and pixel (35,5) is magenta.
        builder.setTransformer((rect, rotation) -> new Rect(rect.width() / 2 - 10, 20, rect.width() / 2 + 30, 50));
        Bitmap saved = capture(builder.build());
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertEquals(Color.GREEN, saved.getPixel(5, 5));
        assertEquals(Color.MAGENTA, saved.getPixel(35, 5));
    }

    @Test
    public void aScreenThatDrawsNothingFailsTheCaptureAndSavesNoFile() throws Exception {
        // Cleared for this test only, and restored in finally even if startCapture throws.
        ScreenSource.drawing = false;
        try {
            startCapture(new CaptureParams.Builder(CaptureMode.SAVE_DOUBLE, grant()).build());
        } finally {
            ScreenSource.drawing = true;
        }
        // The failure must be an IllegalStateException whose message contains "image is blank".
        assertTrue(failure instanceof IllegalStateException && failure.getMessage().contains("image is blank"));
        assertNull(shotUri);
        // The "png" save folder must be missing or empty.
        String[] saved = app.util.FileUtil.getSaveDir("png").list();
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void aGrantGivenAfterTheCaptureStoppedTakesNoShot() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The user granted what the app asked for at its start.
        shadowOf(app).grantPermissions(app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        CaptureParams.Builder builder = new CaptureParams.Builder(CaptureMode.SAVE_DOUBLE, grant());
        builder.setFlag(true);
        CaptureParams params = builder.build();
        capture(params);
        // Cleared so any Uri that appears afterwards can only come from the second start.
        shotUri = null;
        // From API 34 a grant serves one capture, so the next one asks the user again.
        handler.startCapture(params);
        // The second start launches PermissionRequestActivity, which is built and set up from the
        // next started intent.
        PermissionRequestActivity request = Robolectric.buildActivity(PermissionRequestActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        // Each queued DexterActivity intent is popped and its activity set up, stopping at the
        // first intent for any other activity.
        for (Intent next; (next = shadowOf(app).peekNextStartedActivity()) != null && DexterActivity.class.getName().equals(next.getComponent().getClassName()); ) {
            Robolectric.buildActivity(DexterActivity.class, shadowOf(app).getNextStartedActivity()).setup();
            ShadowLooper.idleMainLooper();
        }
        handler.stop();
        // The user agrees after the capture was stopped.
        shadowOf(request).receiveResult(shadowOf(app).getNextStartedActivity(), Activity.RESULT_OK, grant());
        ShadowLooper.idleMainLooper();
        assertNull(failure);
        // The late grant must produce neither an error nor a file.
        assertNull(shotUri);
    }

    @Test
    public void virtualParamsTakeTheFrameOnTheProjectionCapturersThread() throws Exception {
        CaptureParams.Builder builder = new CaptureParams.Builder(CaptureMode.SAVE_DOUBLE, grant());
        builder.setVirtual(true);
        // A 10×10 crop at the origin lies in the green left half whenever the screen is at least
        // 20 pixels wide.
        builder.setTransformer((rect, rotation) -> new Rect(0, 0, 10, 10));
        Bitmap saved = capture(builder.build());
        assertEquals(10, saved.getWidth());
        assertEquals(Color.GREEN, saved.getPixel(5, 5));
    }
}
