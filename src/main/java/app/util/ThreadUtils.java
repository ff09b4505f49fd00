package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A shared background executor and the main thread's handler.
 */
public final class ThreadUtils {

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** Runs the task on a background thread. */
    public static void execute(Runnable task) {
        executor.execute(task);
    }

    /** Runs the task on the main thread, later. */
    public static void run(Runnable task) {
        mainHandler.post(task);
    }

    /** Runs the task on the main thread: at once when called there, else posted. */
    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            mainHandler.post(task);
        }
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    public static void runDelayed(Runnable task, long delayMillis) {
        postDelayed(task, delayMillis);
    }
}
