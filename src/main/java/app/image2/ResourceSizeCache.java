/*
 * An LRU cache with two behaviours chosen by constructor. Mode 0 weighs each resource by its own
 * size and passes evicted resources to a listener. Mode 1 holds up to 500 entries of weight 1 and
 * returns evicted keys to the static PooledKey queue. trimMemory shrinks either kind according to
 * the system trim level.
 */
package app.image2;

import app.cacheutil.SizedLruCache;
import app.loader.PooledKey;

import com.bumptech.glide.load.engine.l0_2;
import com.bumptech.glide.load.engine.v_2;

import java.util.ArrayDeque;

public final class ResourceSizeCache extends SizedLruCache {

    /**
     * Mode 0 measures capacity in resource sizes, so size is in the units that getSize reports.
     */
    public ResourceSizeCache(long size) {
        super(size);
        mode = 0;
    }

    /**
     * Mode 1 counts entries; the listener is stored but mode 1 eviction never reads it.
     */
    public ResourceSizeCache(final android.support.v4.media.session.MergedLambdas cacheListener) {
        super(500L);
        mode = 1;
        listener = cacheListener;
    }

    public final int mode;

    public Object listener;

    @Override
    public final int getSize(Object item) {
        switch (this.mode) {
            case 0:
                final l0_2 resource = (l0_2) item;
                // A null resource still weighs 1.
                return resource != null ? resource.getSize() : 1;
            case 1:
            default:
                return 1;
        }
    }

    @Override
    public final void onItemEvicted(Object key, Object value) {
        switch (this.mode) {
            case 0:
                final l0_2 oldValueResource = (l0_2) value;
                final EvictionListener listener =
                        (EvictionListener) this.listener;
                // The mode-0 constructor leaves listener null, so evicted resources are passed on
                // only once listener is assigned from outside.
                if (listener != null && oldValueResource != null) {
                    ((v_2) listener).e.h(oldValueResource, true);
                }
                return;
            case 1:
            default:
                // evicted keys go back to the shared key queue for reuse
                final PooledKey pooledKey = (PooledKey) key;
                final ArrayDeque keyQueue = PooledKey.QUEUE;
                // QUEUE is one static deque shared by all instances, so each offer locks it.
                synchronized (keyQueue) {
                    keyQueue.offer(pooledKey);
                    return;
                }

        }
    }

    // 40: background, 20: UI hidden, 15: running critical
    public final void trimMemory(int level) {
        // Levels 40 and up empty the cache; 15 and 20 to 39 halve it, so maxSize 1000 trims to
        // 500; other levels do nothing.
        if (level >= 40) {
            trimToSize(0L);
        } else if (level >= 20 || level == 15) {
            long maxSize;
            synchronized (this) {
                maxSize = this.maxSize;
            }
            trimToSize(maxSize / 2L);
        }
    }
}
