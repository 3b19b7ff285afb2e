/*
 * TaggedValue with the flag true, a null value and type 4, so getText returns null. It holds two
 * ints, a MatrixField and GeneratorPolynomial pair, primary and fallback IndexMaps, and a
 * BinaryMatrix policy.
 */
package app.transfer;

import com.google.firebase.messaging.t_2;

import algebra.BinaryMatrix;
import algebra.GeneratorPolynomial;
import algebra.IndexMap;
import algebra.MatrixField;

import app.font.util.FontPdfUtils;

public final class BulkTransfer extends TaggedValue {
    public final int count;
    public final int limit;
    public final BinaryMatrix policy;
    public final IndexMap primary;
    public final IndexMap fallback;
    public final MatrixField source;
    public final GeneratorPolynomial target;

    public BulkTransfer(int i, int i2, MatrixField matrixField, GeneratorPolynomial generatorPolynomial, IndexMap primary, IndexMap fallback, BinaryMatrix policy) {
        super(true, null, 4);
        // The first int goes to limit and the second to count, the reverse of TransferRequest, so
        // callers must pass the limit first.
        this.limit = i;
        this.count = i2;
        this.source = matrixField;
        this.target = generatorPolynomial;
        this.policy = policy;
        this.primary = primary;
        this.fallback = fallback;
        FontPdfUtils.buildMatrixTable(matrixField, generatorPolynomial);
        new t_2(matrixField, generatorPolynomial);
    }
}
