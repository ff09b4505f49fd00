package app.pool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import androidx.core.util.Pools.Pool;
import androidx.core.util.Pools.SimplePool;

public final class FactoryPools {

    /**
     * Pool decorator that creates an instance through factory when the wrapped pool is empty, runs
     * resetter on release, and keeps a Poolable's ReleaseGuard in step with whether the object is
     * out of the pool.
     */
    public static final class ResettingPool<T> implements Pool<T> {
        public final Pool<T> pool;
        public final Factory<T> factory;
        public final Resetter<T> resetter;

        public ResettingPool(Pool<T> pool, Factory<T> factory,
                Resetter<T> resetter) {
            this.pool = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public T acquire() {
            T result = pool.acquire();
            if (result == null) {
                // Reached whenever the wrapped pool has nothing stored, so acquire never returns
                // null unless the factory does.
                result = factory.create();
                if (Log.isLoggable(TAG, Log.VERBOSE)) {
                    Log.v(TAG, "Created new " + result.getClass());
                }
            }
            // Cleared on every acquire, pooled or new, so a reused object no longer reports itself
            // released.
            if (result instanceof Poolable) {
                ((Poolable) result).getReleaseGuard().setReleased(false);
            }
            return result;
        }

        @Override
        public boolean release(T instance) {
            // Marked released before reset, so any call through the guard during or after reset
            // throws.
            if (instance instanceof Poolable) {
                ((Poolable) instance).getReleaseGuard().setReleased(true);
            }
            // Runs even if the wrapped pool then declines the instance, so a declined object is
            // still reset and marked released.
            resetter.reset(instance);
            // The wrapped pool's answer is returned unchanged; false means the instance was not
            // stored.
            return pool.release(instance);
        }
    }

    /**
     * Clears and prepares objects to be reused in the pool.
     *
     * @param <T>
     *            The type of object that can be reset.
     */
    public interface Resetter<T> {
        public void reset(T used);
    }

    /**
     * Creates new instances for a pool.
     *
     * @param <T>
     *            The type of object that can be created.
     */
    public interface Factory<T> {
        public T create();
    }

    /**
     * Implemented by pooled objects so ResettingPool can flip their guard on acquire and release.
     */
    public interface Poolable {
        ReleaseGuard getReleaseGuard();
    }

    private static final String TAG = "FactoryPools";

    /**
     * Returns a new {@link Pool} that stores objects in the given pool and creates new ones
     * with the given {@link Factory}.
     *
     * @param <T>
     *            The type of object in the {@link Pool}, must implement {@link
     *            Poolable}.
     * @param pool
     *            The {@link Pool} to actually store the objects in.
     * @param factory
     *            The {@link Factory} to use to create new objects on
     *            demand.
     */
    public static <T extends Poolable> Pool<T> createPool(Pool<T> pool,
            Factory<T> factory) {
        // Restricted to Poolable types; objects are returned to the pool without any reset.
        return createPoolWithResetter(pool, factory, FactoryPools.<T> getNoOpResetter());
    }

    /**
     * Returns a new {@link Pool} that stores objects in the given pool, creates new ones
     * with the given {@link Factory}, and uses the given {@link Resetter} to reset objects
     * before they are returned to the pool.
     *
     * @param <T>
     *            The type of object in the {@link Pool}, does not need to implement {@link
     *            Poolable}.
     * @param pool
     *            The {@link Pool} to actually store the objects in.
     * @param factory
     *            The {@link Factory} to use to create new objects on
     *            demand.
     * @param resetter
     *            The {@link Resetter} to use to reset objects
     *            when they are released to the pool.
     */
    public static <T> Pool<T> createPoolWithResetter(Pool<T> pool,
            Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool<>(pool, factory, resetter);
    }

    /**
     * One shared instance serves every T; the unchecked cast holds because reset never reads its
     * argument.
     */
    public static <T> Resetter<T> getNoOpResetter() {
        //noinspection unchecked
        return (Resetter<T>) noOpResetter;
    }

    public static final Resetter<Object> noOpResetter = new Resetter<Object>() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    /**
     * Returns a new {@link Pool} backed by a {@link SimplePool} that holds at most
     * {@code maxPoolSize} objects.
     *
     * @param <T>
     *            The type of object in the {@link Pool}, must implement {@link
     *            Poolable}.
     */
    public static <T extends Poolable> Pool<T> createBoundedPool(int maxPoolSize,
            Factory<T> factory) {
        // The SimplePool holds at most maxPoolSize released objects.
        return createPool(new SimplePool<T>(maxPoolSize), factory);
    }

    /**
     * A pool of {@link List}s of a particular type ({@code T}). Lists added to the pool via
     * {@link Pool#release(Object)} are cleared.
     * @see #createListPool(int)
     *
     * @param <T>
     *            The type of the elements in the list
     * @return A new pool
     */
    public static <T> Pool<List<T>> createDefaultListPool() {
        // Holds up to 20 idle lists.
        return createListPool(20);
    }

    /**
     * Similar to {@link #createDefaultListPool()}, but with provided {@code maxPoolSize}
     *
     * @see #createDefaultListPool()
     *
     * @param <T>
     *            The type of the elements in the list
     * @param maxPoolSize
     *            The max number of lists that the pool should hold
     * @return A new pool
     */
    public static <T> Pool<List<T>> createListPool(int maxPoolSize) {
        // Every list handed out is empty: either newly created or cleared on its previous release.
        return createPoolWithResetter(new SimplePool<List<T>>(maxPoolSize),
                new Factory<List<T>>() {
                    @Override
                    public List<T> create() {
                        return new ArrayList<>();
                    }
                }, new Resetter<List<T>>() {
                    @Override
                    public void reset(List<T> object) {
                        object.clear();
                    }
                });
    }
}
