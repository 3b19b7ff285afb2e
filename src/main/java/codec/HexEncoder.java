/*
 * Encodes the first length bytes of data as two encodingTable entries per byte, taken from a
 * shared DenominationAdapter(1). Input is processed in chunks of at most 36 bytes into a 72-byte
 * buffer, and each chunk is appended to a ByteArrayOutputStream. Zero or negative length returns
 * an empty array. Any exception, such as reading past the end of data when length exceeds its
 * size, is rethrown as EncoderException.
 */
package codec;

import java.io.ByteArrayOutputStream;

import adapters.DenominationAdapter;

import org.bouncycastle.util.encoders.EncoderException;

public abstract class HexEncoder {
    public static final DenominationAdapter encoder = new DenominationAdapter(1);

    public static byte[] encode(int length, byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            DenominationAdapter denominationAdapter = encoder;
            byte[] outBuf = new byte[72];
            int inPos = 0;
            // Encode in chunks of up to 36 bytes, two hex characters per byte
            while (length > 0) {
                int chunk = Math.min(36, length);
                int chunkEnd = chunk + inPos;
                int outPos = 0;
                while (inPos < chunkEnd) {
                    int b = data[inPos] & 255;
                    byte[] hexChars = denominationAdapter.encodingTable;
                    // High nibble first: byte 0xAB writes table[10], then table[11].
                    outBuf[outPos++] = hexChars[b >>> 4];
                    outBuf[outPos++] = hexChars[b & 15];
                    inPos++;
                }
                // At most 72 bytes are written per chunk, the buffer's full size for a 36-byte
                // chunk.
                out.write(outBuf, 0, outPos + 0);
                length -= chunk;
                inPos = chunkEnd;
            }
            return out.toByteArray();
        } catch (Exception e) {
            throw new EncoderException("exception encoding Hex string: " + e.getMessage(), e);
        }
    }
}
