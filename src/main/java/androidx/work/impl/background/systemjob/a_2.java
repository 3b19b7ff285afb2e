package androidx.work.impl.background.systemjob;

import java.util.Map;

/**
 * Map helper of the preference merge.
 */
public final class a_2 {

    private a_2() {
    }

    /** Stores value under key in map. */
    @SuppressWarnings("unchecked")
    public static void w(Map<?, ?> map, Object key, Object value) {
        ((Map<Object, Object>) map).put(key, value);
    }
}
