/*
 * Process-wide cache of up to 20 entries keyed by string, reached through the shared instance.
 * getComposition returns null for a null key or for a key that is not present.
 */
package lottie;

import androidx.collection.LruCache;

import com.airbnb.lottie.j;

public final class CompositionCache {

    public static final CompositionCache instance = new CompositionCache();
    public final LruCache cache = new LruCache(20);

    public CompositionCache() {

    }

    public final j getComposition(String key) {
        if (key == null) {
            return null;
        }
        j condition = (j) this.cache.get(key);

        return condition;
    }
}
