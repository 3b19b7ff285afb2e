/*
 * Builds a FormConstants.TYPE ordinal table at class load, mapping SUBMIT to 1, FETCH to 2 and
 * every other constant to 0. A constant missing at run time is skipped through its
 * NoSuchFieldError catch.
 */
package app.syrolio;

import com.zalmevex.apblib.formbuilder.utils.FormConstants;

public abstract class SubmitFetchSwitchMap {
    public static final int[] $EnumSwitchMapping$0;

    static {
        int[] typeMapping = new int[FormConstants.TYPE.values().length];
        try {
            typeMapping[FormConstants.TYPE.SUBMIT.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            typeMapping[FormConstants.TYPE.FETCH.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $EnumSwitchMapping$0 = typeMapping;
    }
}
