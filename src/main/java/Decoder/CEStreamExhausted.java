package Decoder;

import java.io.IOException;

/**
 * Thrown by ChunkedStreamCodec.readChunk when the input has no more characters; process returns
 * what it decoded so far.
 */
public class CEStreamExhausted extends IOException {
}
