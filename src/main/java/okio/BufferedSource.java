/*
 * Declares a byte source with its own Buffer that is also usable as a ReadableByteChannel. It
 * reads bytes, numbers and strings, looks ahead with peek and searches with indexOf and
 * rangeEquals.
 */
package okio;

import java.io.EOFException;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

import streams.SourceStream;

public interface BufferedSource extends Source, ReadableByteChannel {
    ByteString readByteString(long byteCount) throws EOFException;

    boolean rangeEquals(long offset, ByteString bytes);

    byte[] readByteArray();

    boolean exhausted();

    long readDecimalLong() throws EOFException;

    String readString(Charset charset);

    ByteString readByteString() throws EOFException;

    String readUtf8();

    long readHexadecimalUnsignedLong() throws EOFException;

    SourceStream inputStream();

    Buffer buffer();

    Buffer bufferSelf();

    String readUtf8(long byteCount) throws EOFException;

    long readAll(Sink sink);

    PeekedSource peek();

    byte readByte();

    void readFully(byte[] sink) throws EOFException;

    int readInt();

    long readLong() throws EOFException;

    short readShort() throws EOFException;

    /**
     * Answers with a boolean, while require below returns nothing.
     */
    boolean request(long byteCount);

    String readUtf8LineStrict() throws EOFException;

    void skip(long byteCount) throws EOFException;

    /**
     * Takes a SegmentList of ByteStrings and returns an int.
     */
    int select(SegmentList segmentList);

    long indexOf(ByteString bytes);

    void require(long byteCount);

    /**
     * Unlike readFully(byte[]), this overload takes its target Buffer and an explicit byte count.
     */
    void readFully(Buffer sink, long byteCount) throws EOFException;
}
