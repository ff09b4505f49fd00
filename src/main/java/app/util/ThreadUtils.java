package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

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

    /** Waits up to timeoutMillis for the thread to end; true when it has. */
    public static boolean joinThread(Thread thread, long timeoutMillis) {
        try {
            thread.join(timeoutMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return !thread.isAlive();
    }

    /** Throws IllegalStateException unless called on the main thread. */
    public static void assertThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException("Not on the main thread: " + Thread.currentThread().getName());
        }
    }

    /**
     * Binds to the first thread that calls reset() and throws IllegalStateException when another
     * thread calls it later; open() unbinds it, so the next reset() binds again.
     */
    public static final class Latch {
        private Thread thread;

        public synchronized void open() {
            thread = null;
        }

        public synchronized void reset() {
            if (thread == null) {
                thread = Thread.currentThread();
            } else if (thread != Thread.currentThread()) {
                throw new IllegalStateException("Wrong thread: " + Thread.currentThread().getName());
            }
        }
    }

    /** Waits up to timeoutMillis for the latch to open; true when it has. */
    public static boolean await(CountDownLatch latch, long timeoutMillis) {
        try {
            return latch.await(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
