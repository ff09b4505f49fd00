package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

/**
 * Runs work on a Handler's thread: posted (control work at the front of the queue) or invoked,
 * waiting for its end.
 */
public final class HandlerUtils {

    /** Posts the task; atFront puts it ahead of the messages already queued. */
    public static boolean post(Handler handler, Runnable task, boolean atFront) {
        return atFront ? handler.postAtFrontOfQueue(task) : handler.post(task);
    }

    /** Runs the task on the handler's thread and waits for it to end. */
    public static void invoke(Handler handler, Runnable task) {
        invokeOnHandler(handler, () -> {
            task.run();
            return null;
        });
    }

    /**
     * Runs the callable on the handler's thread and returns its result, at once when already on
     * that thread. An exception of the callable is thrown here, wrapped in a RuntimeException.
     */
    public static <T> T invokeOnHandler(Handler handler, Callable<T> callable) {
        if (handler.getLooper() == Looper.myLooper()) {
            try {
                return callable.call();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = handler.post(() -> {
            try {
                result[0] = callable.call();
            } catch (Exception e) {
                error[0] = e;
            }
            done.countDown();
        });
        if (!posted) {
            throw new IllegalStateException("Handler's looper has quit");
        }
        boolean interrupted = false;
        while (true) {
            try {
                done.await();
                break;
            } catch (InterruptedException e) {
                interrupted = true;
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        @SuppressWarnings("unchecked")
        T value = (T) result[0];
        return value;
    }
}
