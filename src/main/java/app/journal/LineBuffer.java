/*
 * Collects the bytes of a line that spans several LineReader reads, then decodes them with that
 * reader's charset.
 */
package app.journal;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class LineBuffer extends ByteArrayOutputStream {
    public final LineReader reader;

    public LineBuffer(LineReader reader, int i) {
        super(i);
        this.reader = reader;
    }

    @Override
    public final String toString() {
        // One trailing '\r' is dropped, so the bytes "ab\r" give "ab". An empty buffer gives "".
        int length = (count <= 0 || buf[count - 1] != '\r') ? count : count - 1;
        try {
            return new String(buf, 0, length, reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
