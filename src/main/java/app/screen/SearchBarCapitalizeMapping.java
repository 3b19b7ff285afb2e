/*
 * Builds, once at class load, a table from search bar auto-capitalize ordinal to switch case
 * number.
 */
package app.screen;

import com.swmansion.rnscreens.SearchBarView;

/**
 * Maps search bar auto-capitalize modes to the case indices used by switches over them.
 */
public abstract class SearchBarCapitalizeMapping {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] mapping = new int[SearchBarView.SearchBarAutoCapitalize.values().length];
        // A separate try per entry means a mode missing from the enum at run time skips only that
        // slot, which stays 0 and matches no case; NONE becomes 1, CHARACTERS 4.
        try {
            mapping[SearchBarView.SearchBarAutoCapitalize.NONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchBarView.SearchBarAutoCapitalize.WORDS.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchBarView.SearchBarAutoCapitalize.SENTENCES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[SearchBarView.SearchBarAutoCapitalize.CHARACTERS.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every entry is filled.
        $EnumSwitchMapping$0 = mapping;
    }
}
