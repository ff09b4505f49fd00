/*
 * Wraps a Resource in a wrapper taken from a bounded pool of 20. obtain takes a wrapper and locks
 * it. recycle and unlock then jointly decide when the inner resource is recycled and the wrapper
 * returns to the pool, with stateVerifier checked before either changes state.
 */
package app.engine;

import app.pool.FactoryPools;
import app.pool.ReleaseGuard;
import com.bumptech.glide.util.Preconditions;
import androidx.core.util.Pools.Pool;

/**
 * A pooled wrapper resource that defers recycling the wrapped resource until it has been unlocked.
 *
 * @param <Z> The type of data returned by the wrapped {@link Resource}.
 */
public final class LockedResource<Z>
    implements Resource<Z>, FactoryPools.Poolable {
  public static final Pool<LockedResource<?>> POOL =
      FactoryPools.createBoundedPool(
          20,
          new FactoryPools.Factory<LockedResource<?>>() {
            @Override
            public LockedResource<?> create() {
              return new LockedResource<>();
            }
          });

  public final ReleaseGuard stateVerifier = ReleaseGuard.create();

  public Resource<Z> resource;
  public boolean isLocked;
  public boolean isRecycled;

  public static <Z> LockedResource<Z> obtain(Resource<Z> resource) {
    @SuppressWarnings("unchecked") LockedResource<Z> result = Preconditions.checkNotNull((LockedResource<Z>) POOL.acquire());
    result.init(resource);
    return result;
  }

  /**
   * Resets both flags, since a pooled wrapper still holds the state of its last use.
   */
  public final void init(Resource<Z> resource) {
    isRecycled = false;
    isLocked = true;
    this.resource = resource;
  }

  private void releaseToPool() {
    resource = null;
    POOL.release(this);
  }

  @Override
  public Class<Z> getResourceClass() {
    return resource.getResourceClass();
  }

  @Override
  public Z get() {
    return resource.get();
  }

  @Override
  public int getSize() {
    return resource.getSize();
  }

  @Override
  public synchronized void recycle() {
    stateVerifier.throwIfReleased();
    isRecycled = true;
    // While locked, recycling is postponed until unlock().
    if (!isLocked) {
      resource.recycle();
      releaseToPool();
    }
  }

  public synchronized void unlock() {
    stateVerifier.throwIfReleased();
    // A second unlock in the same use throws.
    if (!isLocked) {
      throw new IllegalStateException("Already unlocked");
    }
    isLocked = false;
    if (isRecycled) {
      recycle();
    }
  }

  @Override
  public ReleaseGuard getReleaseGuard() {
    return stateVerifier;
  }
}
