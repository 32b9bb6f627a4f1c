/*
 * Builds object pools over the support library's SynchronizedPool that make instances on demand
 * and clean them on return. ResettingPool wraps a delegate pool. Its acquire takes an instance
 * from the delegate or falls back to the Factory. Its release runs the Resetter before handing the
 * instance back. For Poolable instances it also flips the ReleaseTracker flag, clearing it on
 * acquire and setting it on release. createPool pairs a pool with a no-op resetter, while
 * createListPool clears each list as it comes back.
 */
package app.pool;

import android.support.v4.util.Pools.Pool;
import android.support.v4.util.Pools.SynchronizedPool;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class Pools {
    public interface Poolable {
        ReleaseTracker getTracker();
    }

    public interface Factory<T> {
        T create();
    }

    /**
     * Runs on every release, before the delegate decides whether to keep the instance.
     */
    public interface Resetter<T> {
        void reset(T t);
    }

    /**
     * One stateless instance serves every type, since reset ignores its argument.
     */
    private static final Resetter<Object> NOOP_RESETTER = new Resetter<Object>() {
        @Override // app.pool.Pools.Resetter
        public void reset(Object data) {
        }
    };

    private static <T extends Poolable> Pool<T> withDefaultResetter(Pool<T> pool, Factory<T> factory) {
        return newPool(pool, factory, noOpResetter());
    }

    private static <T> Pool<T> newPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
        return new ResettingPool(pool, factory, resetter);
    }

    private static <T> Resetter<T> noOpResetter() {
        // The unchecked cast holds for any T because the shared resetter never reads its argument.
        return (Resetter<T>) NOOP_RESETTER;
    }

    private static final class ResettingPool<T> implements Pool<T> {
        private final Pool<T> delegate;
        private final Factory<T> factory;
        private final Resetter<T> resetter;

        ResettingPool(Pool<T> pool, Factory<T> factory, Resetter<T> resetter) {
            this.delegate = pool;
            this.factory = factory;
            this.resetter = resetter;
        }

        // Takes an instance from the pool, creating a new one when the pool is empty.
        @Override // android.support.v4.util.Pools.Pool
        public T acquire() {
            T instance = this.delegate.acquire();
            // A null from the delegate means it holds nothing, and the factory then makes a fresh
            // instance. The pool size therefore caps only how many idle instances are kept, not
            // how many exist.
            if (instance == null) {
                instance = this.factory.create();
                if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Created new ");
                    sb.append(instance.getClass());
                    Log.v("FactoryPools", sb.toString());
                }
            }
            if (instance instanceof Poolable) {
                ((Poolable) instance).getTracker().setReleased(false);
            }
            return instance;
        }

        // Marks the instance released, resets it and hands it back to the pool.
        @Override // android.support.v4.util.Pools.Pool
        public boolean release(T instance) {
            if (instance instanceof Poolable) {
                ((Poolable) instance).getTracker().setReleased(true);
            }
            // The tracker is marked and the instance reset even when the delegate then returns
            // false because it is full, so a dropped instance is already cleaned.
            this.resetter.reset(instance);
            return this.delegate.release(instance);
        }
    }

    private Pools() {
    }

    /**
     * poolSize bounds the idle instances kept, not the number the factory may create.
     */
    public static <T extends Poolable> Pool<T> createPool(int poolSize, Factory<T> factory) {
        return withDefaultResetter(new SynchronizedPool(poolSize), factory);
    }

    public static <T> Pool<List<T>> createDefaultListPool() {
        return createListPool(20);
    }

    public static <T> Pool<List<T>> createListPool(int size) {
        return newPool(new SynchronizedPool(size), new Factory<List<T>>() {
            @Override // app.pool.Pools.Factory
            public List<T> create() {
                return new ArrayList();
            }
        }, new Resetter<List<T>>() {
            public void reset(List<T> data) {
                data.clear();
            }
        });
    }
}
