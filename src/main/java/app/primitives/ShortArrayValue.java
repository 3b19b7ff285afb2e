/*
 * Holds a cloned short array, so later changes to the caller's array do not reach it.
 */
package app.primitives;

import app.encoding.ByteReader;

public final class ShortArrayValue extends ByteReader {
    public final short[] values;

    public ShortArrayValue(short[] shorts) {
        super(true, 3);
        this.values = (short[]) shorts.clone();
    }
}
