/*
 * KeySpec carrier for two short matrices, two short vectors, an int index array and an array of
 * KeyPart entries.
 */
package app.keys;

import java.security.spec.KeySpec;

import keyparts.KeyPart;

public final class MatrixKeySpec implements KeySpec {
    public final short[][] rowsA;
    public final short[] vectorB;
    public final short[][] rowsC;
    public final short[] vectorD;
    public final int[] indexE;
    public final KeyPart[] entriesF;

    /**
     * Arrays are kept by reference, and final blocks only reassignment, so edits to the elements
     * still show through these fields.
     */
    public MatrixKeySpec(short[][] rowsA, short[] vectorB, short[][] rowsC, short[] vectorD, int[] indexE, KeyPart[] entriesF) {
        this.rowsA = rowsA;
        this.vectorB = vectorB;
        this.rowsC = rowsC;
        this.vectorD = vectorD;
        this.indexE = indexE;
        this.entriesF = entriesF;
    }
}
