/*
 * Map of option values keyed by Option that takes part in building a disk-cache key. get falls
 * back to the option's default when no value is stored, and equals and hashCode follow the map.
 * updateDiskCacheKey walks the map by index and has each option's updater write its key bytes and
 * value into the digest, in the map's index order.
 */
package load;

import androidx.collection.ArrayMap;

import java.security.MessageDigest;

import collection.ArrayMap2;

public final class Options implements Key2 {
    public final ArrayMap2 values = new ArrayMap2();

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Options) {
            return this.values.equals(((Options) obj).values);
        }
        return false;
    }

    public final Object get(Option option) {
        ArrayMap arrayMap = this.values;
        // Uses containsKey rather than a null check, so a value explicitly stored as null comes
        // back as null instead of the default.
        return arrayMap.containsKey(option) ? arrayMap.get(option) : option.defaultValue;
    }

    @Override
    public final int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public final String toString() {
        return "Options{values=" + this.values + '}';
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        int i = 0;
        while (true) {
            ArrayMap2 arrayMap2 = this.values;
            if (i < arrayMap2.size()) {
                Option option = (Option) arrayMap2.keyAt(i);
                Object valueAt = arrayMap2.valueAt(i);
                KeyUpdater keyUpdater = option.updater;
                // Encodes the key once and keeps the bytes on the shared Option, so later digests
                // reuse them.
                if (option.keyBytes == null) {
                    option.keyBytes = option.key.getBytes(Key2.CHARSET);
                }
                keyUpdater.update(option.keyBytes, valueAt, messageDigest);
                i++;
            } else {
                return;
            }
        }
    }
}
