package app.util.codec;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.AccessController;

import app.font.util.LineSeparatorAction;

/**
 * Encoding and decoding utility methods.
 */
public abstract class CodecUtil {

    public static String lineSeparator;

    static {
        // If the privileged lookup throws, String.format("%n") gives the platform separator, with
        // "\n" as the last fallback.
        try {
            lineSeparator = (String) AccessController.doPrivileged(
                    new LineSeparatorAction(1));
        } catch (Exception e) {
            try {
                lineSeparator = String.format("%n");
            } catch (Exception e1) {
                lineSeparator = "\n";
            }
        }
    }

    /**
     * Convert a {@code byte[]} to a {@code String}.
     * <p>
     * This is actually in Latin-1, as it maps directly the {@code byte} to the {@code char} for all
     * values.
     * </p>
     *
     * @param bytes value to be converted
     * @return a string representation
     */
    public static String bytesToString(byte[] bytes) {
        int length = bytes.length;
        char[] chars = new char[length];
        for (int i = 0; i != length; i++) {
            // Masking keeps bytes 0x80 to 0xFF as chars 128 to 255, so byte -1 becomes char 0xFF,
            // not 0xFFFF.
            chars[i] = (char) (bytes[i] & 255);
        }
        return new String(chars);
    }

    /**
     * Convert a {@code String} to a {@code byte[]}.
     *
     * @param string value to be converted
     * @return a byte array representation
     */
    public static byte[] stringToBytes(String string) {
        int length = string.length();
        byte[] bytes = new byte[length];
        for (int i = 0; i != length; i++) {
            // Keeps only the low 8 bits, so char 0x141 becomes byte 0x41; round trips with
            // bytesToString only hold for chars up to 0xFF.
            bytes[i] = (byte) string.charAt(i);
        }
        return bytes;
    }

    /**
     * Return the string with the ASCII letters A-Z turned to lower case; other characters are left as they are.
     *
     * @param s a string to get the lower case version of
     * @return a new lower case string if any letter was changed, the original string otherwise
     */
    public static String toLowerAscii(String s) {
        char[] chars = s.toCharArray();
        boolean copy = false;
        for (int i = 0; i != chars.length; i++) {
            int ch = chars[i];
            // Only A to Z change, e.g. 'Q' (0x51) becomes 'q' (0x71); accented letters stay.
            if ('A' <= ch && 'Z' >= (int) ch) {
                copy = true;
                chars[i] = (char) (ch - 'A' + 'a');
            }
        }
        if (copy) {
            return new String(chars);
        } else {
            return s;
        }
    }

    /**
     * Writes the chars to the stream as UTF-8.
     */
    public static void writeUtf8(char[] chars, ByteArrayOutputStream stream) throws IOException {
        for (int i = 0; i < chars.length; i++) {
            int val = chars[i];

            if (val < 0x80) {
                stream.write(val);
            } else if (val < 0x800) {
                // Two bytes for 0x80 to 0x7FF: 0xE9 is written as C3 A9.
                stream.write(0xc0 | (val >> 6));
                stream.write(0x80 | (val & 0x3f));
            } else if (val >= 0xd800 && val <= 0xdfff) { // surrogate pair
                char w1 = chars[i];
                // a surrogate needs a following char
                if (++i == chars.length) {
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                }
                char w2 = chars[i];
                // confirm valid high surrogate
                if (w1 > 0xdbff) {
                    throw new IllegalStateException("invalid UTF-16 codepoint");
                }
                // D83D DE00 gives 0x1F600, written below as F0 9F 98 80.
                int codePoint = (((w1 & 0x03ff) << 10) | (w2 & 0x03ff)) + 0x10000;
                stream.write(0xf0 | (codePoint >> 18));
                stream.write(0x80 | ((codePoint >> 12) & 0x3F));
                stream.write(0x80 | ((codePoint >> 6) & 0x3F));
                stream.write(0x80 | (codePoint & 0x3F));
            } else {
                // Rest of the BMP takes three bytes: 0x20AC is written as E2 82 AC.
                stream.write(0xe0 | (val >> 12));
                stream.write(0x80 | ((val >> 6) & 0x3F));
                stream.write(0x80 | (val & 0x3F));
            }
        }
    }
}
