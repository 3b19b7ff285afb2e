/*
 * KeySpec carrier for a size, two short matrices and one short vector; the constructor stores the
 * caller's arrays by reference, not as copies.
 */
package app.keys;

import java.security.spec.KeySpec;

public final class CompactKeySpec implements KeySpec {
    public final int size;
    public final short[][] rowsA;
    public final short[][] rowsB;
    public final short[] vectorC;

    public CompactKeySpec(int size, short[][] rowsA, short[][] rowsB, short[] vectorC) {
        this.size = size;
        this.rowsA = rowsA;
        this.rowsB = rowsB;
        this.vectorC = vectorC;
    }
}
