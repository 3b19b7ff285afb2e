package app.transfer;

import com.google.firebase.messaging.t_2;

import algebra.BinaryMatrix;
import algebra.GeneratorPolynomial;
import algebra.IndexMap;
import algebra.MatrixField;

import app.font.util.FontPdfUtils;

/**
 * TaggedValue with the flag true and type 0, whose value is the given text. It stores a count, a
 * limit, a MatrixField and GeneratorPolynomial, an IndexMap, and the BinaryMatrix that
 * FontPdfUtils.buildMatrixTable derives from that field and polynomial.
 */
public final class TransferRequest extends TaggedValue {
    public final int count;
    public final int limit;
    public final MatrixField source;
    public final GeneratorPolynomial target;
    public final BinaryMatrix matrixTable;
    public final IndexMap mapping;

    public TransferRequest(int count, int limit, MatrixField matrixField, GeneratorPolynomial generatorPolynomial, IndexMap mapping, String text) {
        super(true, text, 0);
        // Here count comes before limit, the opposite order to BulkTransfer's constructor.
        this.count = count;
        this.limit = limit;
        this.source = matrixField;
        this.target = generatorPolynomial;
        // The table is built once, from the same two arguments stored just above.
        this.matrixTable = FontPdfUtils.buildMatrixTable(matrixField, generatorPolynomial);
        this.mapping = mapping;
        new t_2(matrixField, generatorPolynomial);
    }
}
