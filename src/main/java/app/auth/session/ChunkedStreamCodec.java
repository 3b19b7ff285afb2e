/*
 * Copies a string into bytes and passes them to a subclass's readChunk in groups of four,
 * restarting the count after each 72 bytes. The result is whatever the subclass writes to the
 * output stream.
 */
package app.auth.session;

import Decoder.CEStreamExhausted;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PushbackInputStream;

public abstract class ChunkedStreamCodec {

    public ChunkedStreamCodec() {
    }

    /**
     * Reads the input in chunks of 4 characters, 72 characters per line, until the input is exhausted.
     */
    public byte[] process(String ibuffer) {

        // The deprecated getBytes keeps only the low eight bits of each char, so the byte count
        // equals the string length.
        byte[] bytes = new byte[ibuffer.length()];
        ibuffer.getBytes(0, ibuffer.length(), bytes, 0);

        ByteArrayInputStream inputStream = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        PushbackInputStream pushbackInputStream = new PushbackInputStream(inputStream);

        // The only exit is CEStreamExhausted thrown from readChunk, so a subclass must throw it
        // once the input runs out.
        while (true) {
            int limit = 0;
            while (true) {
                int nextLimit = limit + 4;
                try {
                    // limit climbs 0, 4, … 68; at 68 nextLimit is 72, so the eighteenth chunk ends
                    // the line and the outer loop restarts limit at 0.
                    if (nextLimit >= 72) {
                        if (nextLimit == 72) {
                            readChunk(pushbackInputStream, bos, 4);
                            break;
                        }

                        readChunk(pushbackInputStream, bos, 72 - limit);
                        break;
                    }

                    readChunk(pushbackInputStream, bos, 4);
                    limit = nextLimit;
                } catch (CEStreamExhausted ce) {
                    return bos.toByteArray();
                }
            }
        }
    }

    public abstract void readChunk(PushbackInputStream inputStream, ByteArrayOutputStream os, int length) throws CEStreamExhausted;
}
