/*
 * Static list that a static initializer fills with seven string entries when the class loads; it
 * stays mutable afterwards.
 */
package constants;

import java.util.ArrayList;

public abstract class DefaultStrings {

    public static final ArrayList<String> PLACEHOLDERS = new ArrayList<>();

    static {
        PLACEHOLDERS.add("");
        PLACEHOLDERS.add("");
        PLACEHOLDERS.add("");
        PLACEHOLDERS.add("");
        PLACEHOLDERS.add("");
        PLACEHOLDERS.add("");
        PLACEHOLDERS.add("");
    }
}
