/*
 * Checks a one-slot pool that builds an item whenever it is empty and marks items as released, and
 * a one-slot list pool that empties each list before handing it out again.
 */
package app.pool;

import static org.junit.Assert.*;

import android.support.v4.util.Pools.Pool;

import com.ralberel.Host;

import org.junit.Test;

import java.util.List;

public class PoolsTest extends Host {

    static class Item implements Pools.Poolable {
        final ReleaseTracker tracker = ReleaseTracker.createTracker();

        @Override
        public ReleaseTracker getTracker() {
            return tracker;
        }
    }

    @Test
    public void poolsCreateWhenEmptyTrackReleaseAndClearLists() {
        Pool<Item> pool = Pools.createPool(1, Item::new);
        Item item = pool.acquire();
        item.tracker.checkNotReleased();
        assertTrue(pool.release(item));
        // Release marks the item, so checkNotReleased now throws.
        assertThrows(IllegalStateException.class, item.tracker::checkNotReleased);
        // The single pooled item comes back, and its released mark is cleared, as the next check
        // shows.
        assertSame(item, pool.acquire());
        item.tracker.checkNotReleased();
        // The pool is empty again, so acquire builds a new Item through Item::new.
        assertNotSame(item, pool.acquire());

        Pool<List<String>> lists = Pools.createListPool(1);
        List<String> list = lists.acquire();
        list.add("x");
        lists.release(list);
        assertSame(list, lists.acquire());
        // The same list comes back, but emptied, so the earlier "x" is gone.
        assertTrue(list.isEmpty());
    }
}
