/*
 * Mutable holder of short-valued fields plus a raw-typed attribute map.
 */
package app.util.numeric;

import java.util.HashMap;

public final class ShortAttributes {
    public final HashMap attributes = new HashMap<>();
    public short width;
    public short height;
    public short[] levels;
    public short depth;
}
