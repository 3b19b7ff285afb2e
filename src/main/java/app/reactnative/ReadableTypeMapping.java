/*
 * Builds a table from ReadableType ordinal to a case number (Boolean 1, Number 2, String 3) for a
 * switch over ReadableType; every other constant keeps the default 0.
 */
package app.reactnative;

import com.facebook.react.bridge.ReadableType;

public abstract class ReadableTypeMapping {

    // Case index for each ReadableType ordinal
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ReadableType.values().length];
        // If a constant is absent from the ReadableType loaded at run time, its slot stays 0
        // instead of class initialization failing.
        try {
            mapping[ReadableType.Boolean.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ReadableType.Number.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            mapping[ReadableType.String.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $EnumSwitchMapping$0 = mapping;
    }
}
