/*
 * Escapes raw bytes into a parenthesised PDF literal string, and offers stream helpers that read
 * everything, read an exact count, or skip a count of bytes. The read and skip helpers loop
 * because a single call may handle fewer bytes than asked.
 */
package app.common2;

import app.font.util.ByteBuilder;
import app.font.util.FontPdfUtils;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;

public abstract class PdfStringUtils {

  public static final byte[]  LF_BYTES      = FontPdfUtils.stringToBytes("\\n"),
                              CR_BYTES      = FontPdfUtils.stringToBytes("\\r"),
                              TAB_BYTES     = FontPdfUtils.stringToBytes("\\t"),
                              BACKSPACE_BYTES = FontPdfUtils.stringToBytes("\\b"),
                              FORM_FEED_BYTES = FontPdfUtils.stringToBytes("\\f");

  public static ByteBuilder escapeString(final byte[] bytes) {
    // Starting capacity covers the two delimiters plus two output bytes per input byte.
    final ByteBuilder sb = new ByteBuilder(2 + bytes.length * 2);

    // Byte 40 is the opening parenthesis; the matching 41 closes the string after the loop.
    sb.appendByte((byte) 40);
    for (byte aChar : bytes) {

       switch (aChar) {
        case '\n':
          sb.appendBytes(LF_BYTES.length, LF_BYTES);
          break;

        case '\r':
          sb.appendBytes(CR_BYTES.length, CR_BYTES);
          break;

        case '\t':
          sb.appendBytes(TAB_BYTES.length, TAB_BYTES);
          break;

        case '\b':
          sb.appendBytes(BACKSPACE_BYTES.length, BACKSPACE_BYTES);
          break;

        case '\f':
          sb.appendBytes(FORM_FEED_BYTES.length, FORM_FEED_BYTES);
          break;

        // Parentheses and backslash get a preceding backslash (92), so byte 41 becomes backslash
        // followed by the closing parenthesis.
        case 41:
        case '(':
        case '\\':
          sb.appendByte((byte) 92);
          sb.appendByte(aChar);
          break;
        default:
          // Remaining control bytes become three-digit octal escapes: byte 1 gives "\001" and byte
          // 27 gives "\033". Bytes from 32 up, and negative bytes (128 to 255 unsigned), are
          // copied unchanged.
          if (aChar < 8 && aChar >= 0) {
            sb.appendString("\\00");
            sb.appendString(Integer.toOctalString(aChar));
          }
          else if (aChar >= 8 && aChar < 32) {

            sb.appendString("\\0");
            sb.appendString(Integer.toOctalString(aChar));
          }
          else {

            sb.appendByte(aChar);
          }
          break;
      }
    }

    sb.appendByte((byte) 41);
    return sb;
  }

  /**
   * Reads in 8192-byte chunks until read returns less than 1, so a read of 0 bytes also ends the
   * loop. IO failures are rethrown unchecked, and the input stream is left open.
   */
  public static byte[] readAllBytes(InputStream inputStream) {
    var bufLen = 8192;
    var buf = new byte[bufLen];
    var outputStream = new java.io.ByteArrayOutputStream();
    while (true) {
      int r;
      try {
        r = inputStream.read(buf);
      }
      catch (Error | Exception ee) {
        throw sneakyThrow(ee);
      }
      if (r < 1)
        break;
      outputStream.write(buf, 0, r);
    }
    try {
      outputStream.close();
    }
    catch (Error | Exception ee) {
      throw sneakyThrow(ee);
    }
    return outputStream.toByteArray();
  }

  /**
   * Fills b from index 0 up to len, looping over partial reads. An early end of stream throws
   * EOFException, and a negative len throws IndexOutOfBoundsException.
   */
  public static void readFully(InputStream in, byte[] b, int len) throws IOException {
    if (len < 0)
      throw new IndexOutOfBoundsException();
    int n = 0;
    var off = 0;
    while (n < len) {
      int count;
      try {
        count = in.read(b, off + n, len - n);
      }
      catch (Error | Exception ee) {
        throw ee;
      }
      if (count < 0)
        throw new EOFException();
      n += count;
    }
  }

  /**
   * Stops without error once skip returns 0 or less, so near the end fewer bytes may be skipped
   * than asked. A zero or negative len does nothing.
   */
  public static void skipFully(ByteArrayInputStream in, long len) throws IOException {
    long remaining = len;
    while (remaining > 0) {
      long ns;
      try {
        ns = in.skip(remaining);
      }
      catch (Error | Exception ee) {
        throw ee;
      }
      if (ns <= 0) {
        break;
      }
      remaining -= ns;
    }
  }

  // Rethrows checked exceptions without declaring them.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

}
