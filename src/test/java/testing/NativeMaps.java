package testing;

import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableNativeMap;
import com.facebook.react.bridge.WritableNativeMap;
import java.util.HashMap;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for React Native's JNI library (libreactnativejni, Android's only): Robolectric shadows of the maps
 * that native modules hand to JS, holding their values in a plain map. All tests take them (robolectric.properties):
 * a second sandbox could not load the app's native key libraries, which a JVM loads for one class loader only.
 */
public final class NativeMaps {

    /** The bridge's start loads no native library. */
    @Implements(value = ReactBridge.class, isInAndroidSdk = false)
    public static class Bridge {
        @Implementation
        protected static void staticInit() {}
    }

    /** What JS reads of a map: its values, nested maps and arrays as plain collections. */
    @Implements(value = ReadableNativeMap.class, isInAndroidSdk = false)
    public static class Readable {
        final HashMap<String, Object> values = new HashMap<>();

        @Implementation
        protected HashMap<String, Object> toHashMap() {
            HashMap<String, Object> plain = new HashMap<>(values);
            plain.replaceAll((key, value) -> value instanceof ReadableMap ? ((ReadableMap) value).toHashMap()
                    : value instanceof ReadableArray ? ((ReadableArray) value).toArrayList() : value);
            return plain;
        }
    }

    /** A map that a module writes. */
    @Implements(value = WritableNativeMap.class, isInAndroidSdk = false)
    public static class Writable extends Readable {
        @Implementation
        protected static HybridData initHybrid() { return null; }

        @Implementation
        protected void putBoolean(String key, boolean value) { values.put(key, value); }

        @Implementation
        protected void putDouble(String key, double value) { values.put(key, value); }

        @Implementation
        protected void putInt(String key, int value) { values.put(key, (double) value); }

        @Implementation
        protected void putNull(String key) { values.put(key, null); }

        @Implementation
        protected void putString(String key, String value) { values.put(key, value); }

        @Implementation
        protected void putMap(String key, ReadableMap value) { values.put(key, value); }

        @Implementation
        protected void putArray(String key, ReadableArray value) { values.put(key, value); }
    }
}
