package app.transfer;

import algebra.BinaryMatrix;

/**
 * TaggedValue with the flag false that holds a count, a limit and a new BinaryMatrix built from
 * the one passed in. The three-argument form leaves the value null with type 4, and the
 * four-argument form stores the text as the value with type 0.
 */
public final class FixedTransfer extends TaggedValue {
    public final int count;
    public final int limit;
    public final BinaryMatrix source;

    public FixedTransfer(int count, int limit, BinaryMatrix matrix) {
        super(false, null, 4);
        this.count = count;
        this.limit = limit;
        // A new instance is built from the argument rather than storing the caller's object.
        this.source = new BinaryMatrix(matrix);
    }

    public FixedTransfer(int count, int limit, BinaryMatrix matrix, String text) {
        super(false, text, 0);
        this.count = count;
        this.limit = limit;
        this.source = new BinaryMatrix(matrix);
    }
}
