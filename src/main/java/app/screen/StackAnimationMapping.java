/*
 * Builds, once at class load, a table from stack animation ordinal to switch case number.
 */
package app.screen;

import com.swmansion.rnscreens.Screen;

/**
 * Maps stack animations to the case indices used by switches over them.
 */
public abstract class StackAnimationMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[Screen.StackAnimation.values().length];
        // Each entry sits in its own try so that an animation missing from the enum at run time
        // raises NoSuchFieldError for that entry alone; the slot stays 0 and the rest still fill.
        try {
            mapping[Screen.StackAnimation.DEFAULT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.StackAnimation.NONE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.StackAnimation.FADE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.StackAnimation.SLIDE_FROM_RIGHT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            // SLIDE_FROM_LEFT becomes 5; by the same rule DEFAULT is 1 and FADE_FROM_BOTTOM is 7,
            // so case numbers follow this listing order, not the enum's ordinals.
            mapping[Screen.StackAnimation.SLIDE_FROM_LEFT.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.StackAnimation.SLIDE_FROM_BOTTOM.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Screen.StackAnimation.FADE_FROM_BOTTOM.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // The array is published to the field only after all seven entries have been tried.
        $EnumSwitchMapping$0 = mapping;
    }
}
