/*
 * Builds a table from header subview type ordinal to switch case number once, at class load.
 */
package app.screen;

import com.swmansion.rnscreens.ScreenStackHeaderSubview;

/**
 * Maps header subview types to the case indices used by switches over them.
 */
public abstract class HeaderSubviewTypeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[ScreenStackHeaderSubview.Type.values().length];
        // Each entry has its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError and skips only that entry, leaving it 0; LEFT maps to 1, CENTER to 3.
        try {
            mapping[ScreenStackHeaderSubview.Type.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ScreenStackHeaderSubview.Type.RIGHT.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ScreenStackHeaderSubview.Type.CENTER.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $EnumSwitchMapping$0 = mapping;
    }
}
