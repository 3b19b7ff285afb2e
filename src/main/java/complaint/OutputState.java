/*
 * Static holder for output state shared across the process: a buffered stream and an output
 * handler, both null until something assigns them.
 */
package complaint;

import java.io.BufferedOutputStream;

public abstract class OutputState {

    public static final int DEFAULT_VALUE = 0;

    public static BufferedOutputStream outputStream = null;
    public static output.OutputHandler handler = null;
}
