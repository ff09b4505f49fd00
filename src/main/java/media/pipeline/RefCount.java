/*
 * Atomic reference counter starting at one that runs a callback when release brings it to zero.
 */
package media.pipeline;

import java.util.concurrent.atomic.AtomicInteger;

public class RefCount implements ReferenceCounted {
    public final AtomicInteger refCount = new AtomicInteger(1);

    public final Runnable onZero;

    public RefCount(Runnable onZero) {
        this.onZero = onZero;
    }

    @Override
    public void release() {
        int count = refCount.decrementAndGet();
        // Going from 1 to 0 runs onZero once; releasing again yields -1 and throws.
        if (count < 0) {
            throw new IllegalStateException("release() called on an object with refcount < 1");
        } else if (count == 0) {
            if (onZero != null) {
                onZero.run();
            }
        }
    }

    public void retain() {
        int count = refCount.incrementAndGet();
        // A result below 2 means the count was already 0 or less before this call.
        if (count < 2) {
            throw new IllegalStateException("retain() called on an object with refcount < 1");
        }
    }
}
