package app.journal;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * Buffered reader for US-ASCII streams. A line ends at LF, and a CR directly before that LF is
 * dropped.
 */
public final class LineReader implements Closeable {
    public final InputStream stream;
    public final Charset charset;
    public byte[] buffer;
    public int pos;
    public int end;

    public LineReader(FileInputStream in, Charset charset) {
        if (charset == null) {
            // throw null raises a NullPointerException.
            throw null;
        } else if (!charset.equals(Util.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        } else {
            this.stream = in;
            this.charset = charset;
            // 8192-byte buffer. A line longer than what is currently buffered is collected in a
            // LineBuffer.
            this.buffer = new byte[8192];
        }
    }

    /**
     * Returns the next line in the stream.
     *
     * @throws EOFException if the end of the stream is reached.
     * @throws IOException if the stream is already closed.
     */
    public final String readLine() throws IOException {
        // Locks on the stream, so readLine and close from different threads never overlap.
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException("LineReader is closed");
            }
            // Read more data if we are at the end of the buffered data.
            if (pos >= end) {
                int result = stream.read(buffer, 0, buffer.length);
                if (result == -1) {
                    throw new EOFException();
                }
                pos = 0;
                end = result;
            }
            // Try to find LF in the buffered data and return the line if successful.
            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // Strips the CR only when it lies inside the current segment. For example,
                    // "ab\r\n" gives "ab"; a CR left in the previous chunk is handled by
                    // LineBuffer.toString.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos, charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Let's anticipate up to 80 characters on top of those already read.
            LineBuffer out = new LineBuffer(this, end - pos + 80);

            while (true) {
                out.write(buffer, pos, end - pos);
                // Mark unterminated line in case the read throws EOFException or IOException.
                end = -1;
                int result = stream.read(buffer, 0, buffer.length);
                if (result == -1) {
                    throw new EOFException();
                }
                pos = 0;
                end = result;
                // Try to find LF in the buffered data and return the line if successful.
                for (int i = pos; i != end; ++i) {
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (stream) {
            if (buffer != null) {
                // Nulling the buffer first means a second close does nothing and readLine then
                // throws IOException.
                buffer = null;
                stream.close();
            }
        }
    }
}
