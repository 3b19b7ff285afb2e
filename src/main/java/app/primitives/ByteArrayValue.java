/*
 * Wraps a byte array in a ByteReader built with false and 3, storing ImageFactory.copy's result.
 */
package app.primitives;

import app.encoding.ByteReader;

import app.util4.ImageFactory;

public final class ByteArrayValue extends ByteReader {
    public final byte[] values;

    public ByteArrayValue(byte[] bytes) {
        super(false, 3);
        this.values = ImageFactory.copy(bytes);
    }
}
