/*
 * Table from each PointerEventsConfig ordinal to a switch index: NONE 1, BOX_ONLY 2, BOX_NONE 3,
 * AUTO 4, and 0 for any other constant.
 */
package app.gesture2;

import com.swmansion.gesturehandler.core.PointerEventsConfig;

public abstract class PointerEventsSwitchMap {
    // Switch index for each pointer events configuration.
    public static final int[] MAPPING;

    static {
        final int[] mapping = new int[PointerEventsConfig.values().length];
        // Separate try blocks let a constant absent at run time skip just its own slot while the
        // others still fill.
        try {
            mapping[PointerEventsConfig.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PointerEventsConfig.BOX_ONLY.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PointerEventsConfig.BOX_NONE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[PointerEventsConfig.AUTO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        MAPPING = mapping;
    }
}
