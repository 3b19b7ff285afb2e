/*
 * Declares a Closeable origin that reads bytes into a Buffer and has a Timeout.
 */
package okio;

import java.io.Closeable;

public interface Source extends Closeable {
    long read(Buffer buffer, long byteCount);

    Timeout timeout();
}
