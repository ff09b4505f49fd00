/*
 * Attaches FloatingBubble windows through a FloatingViewManager whose listener records dropped
 * bubbles. The first test checks that attaching depends on the overlay permission, and the window
 * type and starting y. The second drags the bubble to the bottom centre twice, first untrashable
 * and then trashable, and checks where it ends and whether a drop is reported. The main looper is
 * idled after each step so posted window and touch work runs.
 */
package app.floating2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import overlay.FloatingViewManager;

@RunWith(RobolectricTestRunner.class)
public class FloatingBubbleTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Filled by onBubbleDropped; the other listener callbacks are ignored.
     */
    private final List<View> dropped = new ArrayList<>();
    private final FloatingViewManager manager = new FloatingViewManager(context, new FloatingViewManager.Listener() {
        @Override
        public void onDragStarted(int mode) {
        }

        @Override
        public void onBubbleDropped(View view) {
            dropped.add(view);
        }

        @Override
        public void onPositionChanged(View view, boolean dragging, int x, int y) {
        }
    });

    /**
     * Content at least 100 by 100. The first point is where the window starts, which is why the
     * first test expects a y of 300.
     */
    private FloatingBubble newBubble() {
        View content = new View(context);
        content.setMinimumWidth(100);
        content.setMinimumHeight(100);
        return new FloatingBubble(context, new FloatingBubble.BubbleOptions(new Point(0, 300), new Point(0, 100),
                content, true, true), manager, null);
    }

    @Test
    public void bubbleIsAddedOverOtherAppsOnlyWithOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        FloatingBubble bubble = newBubble();
        bubble.attachBubble();
        shadowOf(Looper.getMainLooper()).idle();
        // Without the overlay permission, attachBubble adds no window.
        assertFalse(bubble.isAttachedToWindow());

        ShadowSettings.setCanDrawOverlays(true);
        bubble.attachBubble();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bubble.isAttachedToWindow());
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // With the permission granted, the bubble is an application overlay window at y 300.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(300, params.y);
    }

    @Test
    public void bubbleDroppedOnTheTrashIsReportedOnlyWhileTrashable() {
        ShadowSettings.setCanDrawOverlays(true);
        FloatingBubble bubble = newBubble();
        bubble.attachBubble();
        shadowOf(Looper.getMainLooper()).idle();

        bubble.setBubbleTrashable(false);
        // The target is the horizontal centre, 100 px above the bottom of the display.
        int width = context.getResources().getDisplayMetrics().widthPixels;
        int height = context.getResources().getDisplayMetrics().heightPixels;
        dragTo(bubble, width / 2f, height - 100f);
        assertTrue(dropped.isEmpty());
        // Not trashable, the bubble released there snaps to a side edge instead.
        assertEquals(width - bubble.getWidth(), ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);

        bubble.setBubbleTrashable(true);
        dragTo(bubble, width / 2f, height - 100f);
        // After the same drag, the trashable bubble is reported exactly once.
        assertEquals(List.of(bubble), dropped);
    }

    private void dragTo(FloatingBubble bubble, float x, float y) {
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) bubble.getLayoutParams();
        // Touches start at the bubble's centre in window coordinates, taken from its layout
        // position.
        float startX = params.x + bubble.getWidth() / 2f;
        float startY = params.y + bubble.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, startX, startY, 0));
        // A first 50 px move comes before the jump to the target, and the looper is idled after
        // each move.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, startX + 50, startY, 0));
        shadowOf(Looper.getMainLooper()).idle();
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Releasing here triggers the drop or snap that the test then checks.
        bubble.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
