/*
 * Shows views over other apps, each in its own overlay window added through the WindowManager, and
 * tracks them in a list plus a type map that are updated together. A drag runs startDrag, then
 * drag for each move, then endDrag. startDrag may add a trash target window, drag moves the view
 * and swaps the trash icon as it enters or leaves the target, and endDrag either reports a drop on
 * the trash or settles the view on screen. The listener hears of the drag start, the drop and
 * every position change.
 */
package overlay;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.OverlayUtil;

/**
 * Puts views over other apps, each in its own overlay window, and moves them. A view dragged
 * with trash enabled shows the trash target at the bottom; dropped on it, the view is reported
 * to the listener. A dragged view of type 1 snaps to the nearer side edge when released.
 */
public class FloatingViewManager {

    /**
     * onPositionChanged is called with dragging true on each move, and with false once endDrag has
     * settled the view.
     */
    public interface Listener {
        void onDragStarted(int mode);

        void onBubbleDropped(View view);

        void onPositionChanged(View view, boolean dragging, int x, int y);
    }

    /**
     * How a view is attached. type: 1 a bubble that snaps to the side edges, 2 a panel that stays
     * where it is dropped, 3 a view that doesn't move.
     */
    public static class FloatingParams {
        public boolean touchable = true;
        public int gravity = Gravity.TOP | Gravity.START;
        public int type = 1;
        public int x;
        public int y;
        public int width = WindowManager.LayoutParams.WRAP_CONTENT;
        public int height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    private final Context context;
    private final Listener listener;
    private final WindowManager windowManager;
    private final List<View> views = new ArrayList<>();
    private final Map<View, Integer> types = new HashMap<>();
    /**
     * The manager never reads this itself; it only passes it to onDragStarted.
     */
    private int mode;
    /**
     * Drawable ids for the trash target: this one while the dragged view is over it,
     * trashFixedIcon otherwise.
     */
    private int trashActionIcon;
    private int trashFixedIcon;
    /**
     * Non-null only from a trashable startDrag until the next hideTrash; drag and endDrag test for
     * the trash only while it exists.
     */
    private ImageView trashTarget;
    /**
     * Last hit state, so the trash icon is reset only when the state flips, not on every move.
     */
    private boolean overTrash;

    public FloatingViewManager(Context context, Listener listener) {
        this.context = context;
        this.listener = listener;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTrashActionIcon(int resId) {
        trashActionIcon = resId;
    }

    public void setTrashFixedIcon(int resId) {
        trashFixedIcon = resId;
    }

    /** Adds the view in a new overlay window; without the overlay permission nothing is added. */
    public boolean attach(View view, FloatingParams params) {
        // A view is attached at most once; a second attach, or one without the overlay permission,
        // returns false and changes nothing.
        if (views.contains(view) || !OverlayUtil.canDrawOverlays(context)) {
            return false;
        }
        // The window type is TYPE_APPLICATION_OVERLAY from Android O and TYPE_PHONE before it. The
        // window never takes focus, and a non-touchable view also gets FLAG_NOT_TOUCHABLE so that
        // touches pass through it, as they do for the trash target.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                params.width, params.height,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                        | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH
                        | (params.touchable ? 0 : WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE),
                PixelFormat.TRANSLUCENT);
        lp.gravity = params.gravity;
        lp.x = params.x;
        lp.y = params.y;
        // The type is stored per view so that endDrag can tell whether to snap the view to a side
        // edge.
        types.put(view, params.type);
        windowManager.addView(view, lp);
        views.add(view);
        return true;
    }

    public void removeView(View view) {
        if (views.remove(view)) {
            types.remove(view);
            windowManager.removeViewImmediate(view);
        }
    }

    public boolean isAttached(View view) {
        return views.contains(view);
    }

    /** Window position of an attached view, or null. */
    public WindowManager.LayoutParams getParams(View view) {
        // The cast holds for attached views because attach gave them WindowManager.LayoutParams.
        return views.contains(view) ? (WindowManager.LayoutParams) view.getLayoutParams() : null;
    }

    /** Sets the window size of an attached view. */
    public void resizeView(View view, int width, int height) {
        WindowManager.LayoutParams lp = getParams(view);
        if (lp != null) {
            lp.width = width;
            lp.height = height;
            windowManager.updateViewLayout(view, lp);
        }
    }

    public void offsetView(View view, int dx, int dy) {
        moveTo(view, dx, dy, true);
    }

    /**
     * With relative true, x and y are added to the current position; otherwise they replace it.
     */
    private void moveTo(View view, int x, int y, boolean relative) {
        WindowManager.LayoutParams lp = getParams(view);
        if (lp == null) {
            return;
        }
        lp.x = relative ? lp.x + x : x;
        lp.y = relative ? lp.y + y : y;
        windowManager.updateViewLayout(view, lp);
    }

    public void clear() {
        // Iterates over a copy because removeView removes entries from views.
        for (View view : new ArrayList<>(views)) {
            removeView(view);
        }
        hideTrash();
    }

    /** The screen area a view may be moved in. */
    public Rect getScreenRect() {
        return new Rect(0, 0, context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }

    /**
     * The trash target is created only if none exists, so repeated calls during one drag add no
     * second target.
     */
    public void startDrag(View view, boolean trashable) {
        listener.onDragStarted(mode);
        if (trashable && trashTarget == null) {
            trashTarget = new ImageView(context);
            trashTarget.setImageResource(trashFixedIcon);
            FloatingParams params = new FloatingParams();
            params.touchable = false;
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.type = 3;
            // With BOTTOM gravity, y is the distance up from the bottom edge: 48dp, which is 96px
            // at density 2.
            params.y = (int) (48 * context.getResources().getDisplayMetrics().density);
            attach(trashTarget, params);
        }
    }

    public void drag(View view, int x, int y) {
        moveTo(view, x, y, false);
        if (trashTarget != null) {
            boolean over = isOverTrash(view);
            if (over != overTrash) {
                overTrash = over;
                trashTarget.setImageResource(over ? trashActionIcon : trashFixedIcon);
            }
        }
        listener.onPositionChanged(view, true, x, y);
    }

    public void endDrag(View view) {
        // The trash test has to run before hideTrash, because hideTrash clears trashTarget.
        boolean dropped = trashTarget != null && isOverTrash(view);
        hideTrash();
        if (dropped) {
            listener.onBubbleDropped(view);
            // A view dropped on the trash is neither snapped nor clamped; the listener decides
            // what happens to it.
            return;
        }
        WindowManager.LayoutParams lp = getParams(view);
        if (lp == null) {
            return;
        }
        Rect screen = getScreenRect();
        // Type 1 snaps to the side its centre is on. On a screen 1080 wide, a view 100 wide at
        // x=400 has its centre at 450 < 540, so x becomes 0; at x=500 its centre is at 550, so x
        // becomes 980.
        if (Integer.valueOf(1).equals(types.get(view))) {
            lp.x = lp.x + view.getWidth() / 2 < screen.centerX() ? 0 : screen.width() - view.getWidth();
        }
        // Every type is clamped vertically to the range 0 to screen height minus view height.
        lp.y = Math.max(0, Math.min(lp.y, screen.height() - view.getHeight()));
        windowManager.updateViewLayout(view, lp);
        listener.onPositionChanged(view, false, lp.x, lp.y);
    }

    private boolean isOverTrash(View view) {
        WindowManager.LayoutParams lp = getParams(view);
        if (lp == null) {
            return false;
        }
        Rect screen = getScreenRect();
        // The hit radius is the larger of the target's width and 64dp, so 128px at density 2 when
        // the target is 100px wide.
        int trashSize = Math.max(trashTarget.getWidth(), (int) (64 * context.getResources().getDisplayMetrics().density));
        // The centre of the trash, measured from the top: screen height minus its bottom offset
        // minus half its size, so 1920 - 96 - 64 = 1760 in that example. Horizontally it is taken
        // to be at the screen centre.
        int trashY = screen.height() - ((WindowManager.LayoutParams) trashTarget.getLayoutParams()).y - trashSize / 2;
        float dx = lp.x + view.getWidth() / 2f - screen.centerX();
        float dy = lp.y + view.getHeight() / 2f - trashY;
        return Math.hypot(dx, dy) < trashSize;
    }

    private void hideTrash() {
        if (trashTarget != null) {
            removeView(trashTarget);
            trashTarget = null;
        }
        overTrash = false;
    }
}
