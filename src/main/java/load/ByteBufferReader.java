/*
 * ImageReader over a ByteBuffer that reads unsigned big-endian values. Each read or skip moves the
 * buffer's position forward. The constructor switches the byte order of the buffer object itself,
 * so anyone else holding the same buffer sees big-endian too.
 */
package load;

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser$Reader$EndOfFileException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import decoder.ImageReader;

public final class ByteBufferReader implements ImageReader {
    public final ByteBuffer buffer;

    public ByteBufferReader(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
        byteBuffer.order(ByteOrder.BIG_ENDIAN);
    }

    // Big-endian unsigned 16-bit value from the next two bytes.
    @Override
    public final int read() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        // Example: bytes 0x12 then 0x34 give 0x1234, because the high byte is read first. If only
        // one byte remains, that byte is consumed and the second readByte throws.
        return (readByte() << 8) | ((short) readByte());
    }

    // Returns -1 when the buffer has nothing left.
    @Override
    public final int read(int i, byte[] bArr) {
        ByteBuffer byteBuffer = this.buffer;
        // Copies at most i bytes into bArr, starting at index 0. With i = 10 and 4 bytes left it
        // copies 4 and returns 4. A request for 0 bytes also returns -1.
        int min = Math.min(i, byteBuffer.remaining());
        if (min == 0) {
            return -1;
        }
        byteBuffer.get(bArr, 0, min);
        return min;
    }

    @Override
    public final short readByte() throws DefaultImageHeaderParser$Reader$EndOfFileException {
        ByteBuffer byteBuffer = this.buffer;
        if (byteBuffer.remaining() >= 1) {
            // Masking with 255 lifts the signed byte into 0..255, so byte -1 becomes 255.
            return (short) (((short) byteBuffer.get()) & 255);
        }
        throw new DefaultImageHeaderParser$Reader$EndOfFileException();
    }

    @Override
    public final long skip(long j) {
        ByteBuffer byteBuffer = this.buffer;
        // Clamped to what remains, so skipping past the end stops at the limit and returns the
        // count actually moved. The min is at most remaining, an int, so the cast loses nothing.
        int min = (int) Math.min((long) byteBuffer.remaining(), j);
        ((Buffer) byteBuffer).position(byteBuffer.position() + min);
        return (long) min;
    }
}
