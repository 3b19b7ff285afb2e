/*
 * Declares a byte sink with its own Buffer that is also usable as a WritableByteChannel; each
 * write method returns the sink, so calls can be chained.
 */
package okio;

import java.nio.channels.WritableByteChannel;

public interface BufferedSink extends Sink, WritableByteChannel {
    BufferedSink writeByteString(ByteString byteString);

    BufferedSink writeDecimalLong(long value);

    long writeAll(Source source);

    /**
     * Takes the offset and count before the array.
     */
    BufferedSink write(int offset, int byteCount, byte[] source);

    SinkStream outputStream();

    @Override
    void flush();

    Buffer buffer();

    BufferedSink emitCompleteSegments();

    BufferedSink emitBuffer();

    BufferedSink writeUtf8(String string);

    BufferedSink write(byte[] source);

    BufferedSink writeByte(int value);

    BufferedSink writeInt(int value);

    BufferedSink writeShort(int value);

    BufferedSink writeLong(long value);
}
