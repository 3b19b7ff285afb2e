/*
 * Maps strings to their JVM-interned copies so that equal names resolve to one shared instance.
 * The map is concurrent, with initial capacity 180, load factor 0.8 and concurrency level 4. Once
 * it holds 180 entries, the next miss clears the whole map before adding.
 */
package json.util;

import java.util.concurrent.ConcurrentHashMap;

public final class InternCache extends ConcurrentHashMap {
    public static final InternCache shared = new InternCache();
    public final Object lock = new Object();

    public InternCache() {
        super(180, 0.8f, 4);
    }

    public final String canonicalize(String str) {
        String cached = (String) get(str);
        if (cached != null) {
            return cached;
        }
        if (size() >= 180) {
            synchronized (this.lock) {
                // The second check under the lock means racing threads clear the map only once.
                if (size() >= 180) {
                    clear();
                }
            }
        }
        String intern = str.intern();
        put(intern, intern);
        return intern;
    }
}
