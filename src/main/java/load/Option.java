/*
 * Named option with a default value and a KeyUpdater that Options uses when building a disk-cache
 * digest. Identity rests on the key alone. equals and hashCode ignore the default and the updater,
 * so two Options with the same key act as the same map key. keyBytes holds the encoded key, which
 * Options fills on first use.
 */
package load;

import android.text.TextUtils;

import app.util.CommonUtils2;

public final class Option {
    /**
     * Shared updater that of() attaches to every option it builds.
     */
    public static final com.facebook.imagepipeline.cache.j NO_OP = new com.facebook.imagepipeline.cache.j();
    public final Object defaultValue;
    /**
     * Volatile, so a value stored by one thread is seen by others. Two threads using it first at
     * the same time may each encode the key, producing equal arrays.
     */
    public volatile byte[] keyBytes;
    public final String key;
    public final KeyUpdater updater;

    public Option(String str, Object obj, KeyUpdater keyUpdater) {
        // A null or empty key is rejected before any field is assigned.
        if (!TextUtils.isEmpty(str)) {
            this.key = str;
            this.defaultValue = obj;
            this.updater = keyUpdater;
            return;
        }
        throw new IllegalArgumentException("Must not be null or empty");
    }

    /**
     * Argument order: the default value comes first and the key second.
     */
    public static Option of(Object obj, String str) {
        return new Option(str, obj, NO_OP);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof Option) {
            return this.key.equals(((Option) obj).key);
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public final String toString() {
        return CommonUtils2.concat(new StringBuilder("Option{key='"), this.key, "'}");
    }
}
