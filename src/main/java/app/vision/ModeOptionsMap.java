/*
 * Raw HashMap of option names to Integer codes, filled by the constructor from its argument.
 */
package app.vision;

import java.util.HashMap;

public final class ModeOptionsMap extends HashMap {
    /**
     * An argument of 1 or 2 maps all to 2 and none to 1; any other value maps fast to 1 and
     * accurate to 2.
     */
    public ModeOptionsMap(int i) {
        super();
        Integer two = 2;
        Integer one = 1;
        if (i != 1) {
            if (i != 2) {
                put("fast", one);
                put("accurate", two);
                return;
            } else {
                put("all", two);
                put("none", one);
                return;
            }
        }
        put("all", two);
        put("none", one);
    }
}
