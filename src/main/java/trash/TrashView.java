/*
 * Counts down in a round 96 dp label. show cancels any pending tick and calls tick. tick shows the
 * remaining number and reposts itself each second on the main-thread handler until it reaches
 * zero, then calls the listener.
 */
package trash;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The countdown shown before recording starts: counts the seconds down, one a second, then tells
 * its listener.
 */
public class TrashView extends TextView {

    public interface Listener {
        void onFinished();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int remaining;
    private Listener listener;

    public TrashView(Context context) {
        super(context);
        // At density 2 this is 192 px.
        int size = (int) (96 * getResources().getDisplayMetrics().density);
        setWidth(size);
        setHeight(size);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(48);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.OVAL);
        background.setColor(0xCC000000);
        setBackground(background);
    }

    /** Shows seconds, seconds - 1, ... 1, then calls the listener. */
    public void show(int seconds, Listener listener) {
        // Drops a countdown that is already running, so two cannot interleave.
        handler.removeCallbacksAndMessages(null);
        this.listener = listener;
        remaining = seconds;
        tick();
    }

    private void tick() {
        // show(3) displays 3, 2 and 1, then finishes about 3 s after the call. show(0) or a
        // negative count calls the listener at once and shows no number.
        if (remaining <= 0) {
            listener.onFinished();
            return;
        }
        setText(String.valueOf(remaining));
        remaining--;
        handler.postDelayed(this::tick, 1000L);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pending ticks are removed on detach, so a countdown left running never calls the
        // listener after the view leaves the window.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }
}
