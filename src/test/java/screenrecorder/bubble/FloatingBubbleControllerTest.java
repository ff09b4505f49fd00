/*
 * Exercises the floating bubble end to end on Robolectric: showing it under the overlay
 * permission, opening its menu by a simulated tap, and checking the service intents, activities
 * and panels that the menu items start. Each test first clears BubbleController's static
 * controller so a fresh bubble is built against the new application. It then calls show() and
 * idles the main looper before reaching the FloatingBubbleController. Record state comes from
 * RecordServiceExtension callbacks and is read back from the bound timer text and the menu items'
 * visibility. The icon check draws each visible ImageView's drawable into a bitmap and counts the
 * painted pixels.
 */
package screenrecorder.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melmevan.screenrecorder.R;
import com.melmevan.screenrecorder.databinding.ViewFloatingBubbleBindingImpl;
import com.melmevan.screenrecorder.ui.main.MainActivity;
import com.melmevan.screenrecorder.ui.permission.PermissionRequestActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import bubble.BubbleController;
import extensions.OverlayExtension;
import extensions.RecordServiceExtension;

/**
 * The bubble as the app hands it out: BubbleController for the main screen, OverlayExtension for the
 * record session.
 */
@RunWith(RobolectricTestRunner.class)
public class FloatingBubbleControllerTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void freshBubble() throws ReflectiveOperationException {
        // The bubble is one per process; each test starts from a new application.
        Field controller = BubbleController.class.getDeclaredField("controller");
        // The static field is private, so reflection is needed to null it. Otherwise a controller
        // left by an earlier test would remain in place.
        controller.setAccessible(true);
        controller.set(null, null);
        // Overlay permission is granted by default; tests that need it missing revoke it
        // themselves.
        ShadowSettings.setCanDrawOverlays(true);
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down and an up at the view's centre in screen coordinates, 50 ms apart. It then
     * advances the clock by the double-tap timeout plus 100 ms, so any tap handling held back to
     * rule out a second tap has run before the caller checks the result.
     */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout() + 100));
    }

    /**
     * The touchable bubble is the parent that holds the binding's root, not the root itself.
     */
    private View bubbleOf(FloatingBubbleController controller) {
        return (View) controller.getBubbleBinding().getRoot().getParent();
    }

    @Test
    public void bubbleShowsOnlyWithOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        BubbleController.INSTANCE.show();
        idle();
        assertFalse(BubbleController.INSTANCE.isShowing());

        ShadowSettings.setCanDrawOverlays(true);
        BubbleController.INSTANCE.show();
        idle();
        assertTrue(BubbleController.INSTANCE.isShowing());
    }

    @Test
    public void tapOpensTheMenuAndItsItemsRunTheirActions() {
        BubbleController.INSTANCE.show();
        idle();
        FloatingBubbleController controller = (FloatingBubbleController) new OverlayExtension().getOverlayView(app);
        View menu = controller.getMenuBinding().getRoot();
        // Pressing items[i] is expected to send the service action actions[i].
        int[] items = {R.id.float_menu_record, R.id.float_menu_shot, R.id.float_menu_record_stop};
        String[] actions = {"act_recordStart", "act_capture", "act_recordStop"};
        for (int i = 0; i < items.length; i++) {
            // The menu closes after each pick, so every round taps the bubble again.
            tap(bubbleOf(controller));
            assertTrue(menu.isAttachedToWindow());

            menu.findViewById(items[i]).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(menu.isAttachedToWindow());
            // getNextStartedService takes the intent off Robolectric's queue, so each round sees
            // only the intent its own item sent.
            Intent sent = shadowOf(app).getNextStartedService();
            assertEquals("com.bravolia.module.recorder.RecordService", sent.getComponent().getClassName());
            assertEquals(actions[i], sent.getAction());
            assertEquals("float", sent.getStringExtra("ky_from"));
        }

        tap(bubbleOf(controller));
        menu.findViewById(R.id.float_menu_home).performClick();
        idle();
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        tap(bubbleOf(controller));
        menu.findViewById(R.id.float_menu_camera).performClick();
        idle();
        // The camera item opens the live panel rather than sending a service intent.
        assertTrue(controller.getLiveBinding().getRoot().isAttachedToWindow());
    }

    @Test
    public void timerAndMenuFollowTheRecordStateTheRecordServicePosts() {
        BubbleController.INSTANCE.show();
        idle();
        FloatingBubbleController controller = BubbleController.INSTANCE.getController(app);
        ViewFloatingBubbleBindingImpl bubble = (ViewFloatingBubbleBindingImpl) controller.getBubbleBinding();
        View menu = controller.getMenuBinding().getRoot();
        RecordServiceExtension recordService = new RecordServiceExtension(app);

        recordService.onRecordStart();
        // 3.5 s of recording floors to three whole seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals("00:03", bubble.textView.getText().toString());
        // While recording, the opened menu offers stop in place of record.
        tap(bubbleOf(controller));
        assertEquals(View.GONE, menu.findViewById(R.id.float_menu_record).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.float_menu_record_stop).getVisibility());

        // Finishing resets the timer to zero and swaps the stop item back for record.
        recordService.onRecordFinish(null, "float");
        idle();
        assertEquals("00:00", bubble.textView.getText().toString());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.float_menu_record).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.float_menu_record_stop).getVisibility());
    }

    @Test
    public void tapWithoutOverlayPermissionAsksForItAndOpensNoMenu() {
        BubbleController.INSTANCE.show();
        idle();
        FloatingBubbleController controller = BubbleController.INSTANCE.getController(app);
        // The permission is revoked after the bubble is shown, so the tap itself must notice that
        // it is missing.
        ShadowSettings.setCanDrawOverlays(false);
        tap(bubbleOf(controller));
        assertFalse(controller.getMenuBinding().getRoot().isAttachedToWindow());
        assertEquals(PermissionRequestActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    /**
     * Fails unless every shown ImageView under root paints its icon, drawn as the view places it (padding and image
     * matrix), over at least a fiftieth of the view: an empty icon or a dot fails. Needs native graphics.
     */
    public static void assertIconsShow(View root) {
        // Descends into every child first, so each ImageView in the tree is checked whatever its
        // depth.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) assertIconsShow(((ViewGroup) root).getChildAt(i));
        }
        // isShown() is false when the view or any ancestor is not VISIBLE, or when the view is not
        // attached. Hidden icons are therefore skipped.
        if (!(root instanceof ImageView) || !root.isShown()) return;
        ImageView view = (ImageView) root;
        // Bitmap.createBitmap throws for a zero width or height, so a shown view that was never
        // laid out fails here.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Applying the padding and then the image matrix places the drawable the way ImageView
        // does when drawing.
        canvas.translate(view.getPaddingLeft(), view.getPaddingTop());
        canvas.concat(view.getImageMatrix());
        // A missing drawable leaves every pixel transparent, which the check below counts as zero
        // painted.
        if (view.getDrawable() != null) view.getDrawable().draw(canvas);
        int painted = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) painted++;
            }
        }
        // At least one pixel in fifty must have non-zero alpha. For example, a 48 by 48 view has
        // 2304 pixels, so 47 painted pixels pass (2350) and 46 fail (2300).
        assertTrue(view + " shows no icon", painted * 50 >= bitmap.getWidth() * bitmap.getHeight());
    }

    /** The bubble, its menu and the camera panel that the menu opens show their buttons' icons. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bubbleMenuAndCameraPanelShowTheirIcons() {
        BubbleController.INSTANCE.show();
        idle();
        FloatingBubbleController controller = BubbleController.INSTANCE.getController(app);
        tap(bubbleOf(controller));
        View menu = controller.getMenuBinding().getRoot();
        menu.findViewById(R.id.float_menu_camera).performClick();
        idle();
        // Picking the camera item closed the menu; this tap opens it again so its icons are shown
        // when checked.
        tap(bubbleOf(controller));
        for (View root : new View[]{controller.getBubbleBinding().getRoot(), menu, controller.getLiveBinding().getRoot()}) {
            assertIconsShow(root);
        }
    }
}
