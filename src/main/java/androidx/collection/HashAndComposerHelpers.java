package androidx.collection;

import androidx.compose.runtime.Composer;

/**
 * Helpers of the app's hash codes, messages and remembered Compose values.
 */
public final class HashAndComposerHelpers {

    private HashAndComposerHelpers() {
    }

    public static String m(String a, int value, String b) {
        return a + value + b;
    }

    /** Folds the float value into hash: (bits of value + hash) times multiplier. */
    public static int b(float value, int hash, int multiplier) {
        return (Float.floatToIntBits(value) + hash) * multiplier;
    }

    /** Folds the string value into hash: (hash code of value + hash) times multiplier. */
    public static int d(String value, int hash, int multiplier) {
        return (value.hashCode() + hash) * multiplier;
    }

    /** Opens the groups key and rememberKey and returns the value remembered in them. */
    public static Object k(Composer composer, int key, int rememberKey) {
        composer.startReplaceableGroup(key);
        composer.startReplaceableGroup(rememberKey);
        return composer.rememberedValue();
    }
}
