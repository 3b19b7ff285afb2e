/*
 * Builds, once at class load, a table from window trait ordinal to switch case number.
 */
package app.screen;

import com.swmansion.rnscreens.Screen;

/**
 * Maps window traits to the case indices used by switches over them.
 */
public abstract class WindowTraitsMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Screen.WindowTraits.values().length];
        // Each lookup has its own try, so a trait missing from the enum at run time raises
        // NoSuchFieldError that skips just that slot, leaving 0, which matches no case.
        try {
            mapping[Screen.WindowTraits.ORIENTATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.WindowTraits.COLOR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.WindowTraits.STYLE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.WindowTraits.TRANSLUCENT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.WindowTraits.HIDDEN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.WindowTraits.ANIMATED.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            // NAVIGATION_BAR_COLOR becomes 7; likewise ORIENTATION is 1 and NAVIGATION_BAR_HIDDEN
            // is 8, so numbers follow this listing order rather than ordinals.
            mapping[Screen.WindowTraits.NAVIGATION_BAR_COLOR.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.WindowTraits.NAVIGATION_BAR_HIDDEN.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        // The filled array is assigned to the field only after all eight entries have been tried.
        $EnumSwitchMapping$0 = mapping;
    }
}
