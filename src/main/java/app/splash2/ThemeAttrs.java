/*
 * Holds a public static array of three int values named attrIds.
 */
package app.splash2;

public abstract class ThemeAttrs {
    public static final int[] attrIds = {
            2130969118,
            2130969119,
            2130969120
    };
}
