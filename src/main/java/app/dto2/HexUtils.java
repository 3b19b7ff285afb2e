/*
 * Static helpers for byte arrays and hexadecimal text: slicing an array, reading the value of one
 * hex digit, formatting bytes as two-character uppercase hex, and turning a throwable into its
 * printed stack trace. The methods keep no state between calls, and the two constants are shared
 * static fields.
 */
package app.dto2;

import holder.IntHolder;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class HexUtils {
  // Copies length bytes from offset; a negative or too large length takes the rest of the array.
  public static byte[] bytesFromAssets(int offset, int length, byte[] bytes) {
    // Null or empty input gives null, not an empty array, and so does an offset outside the array.
    // For example, with an array of length 10, offset 4 and length 8, the sum 12 exceeds 10, so
    // the length is clamped to 6 and indexes 4 to 9 are copied.
    if(bytes != null && bytes.length != 0) {
      if(offset >= 0 && bytes.length > offset) {
        if(length < 0 || bytes.length < offset + length) {
          length = bytes.length - offset;
        }

        byte[] result = new byte[length];
        System.arraycopy(bytes, offset, result, 0, length);
        return result;
      } else {
        return null;
      }
    } else {
      return null;
    }
  }

  public static byte hexDigitValue(char digit) {
    byte value;
    // Compares against ASCII codes: a to f and A to F map to 10 to 15, 0 to 9 map to their own
    // value, and any other character gives 0. For example, 'c' is 99, giving 99 - 97 + 10 = 12.
    if(digit <= 102 && digit >= 97) {
      value = (byte)(digit - 97 + 10);
      return value;
    } else if(digit <= 70 && digit >= 65) {
      value = (byte)(digit - 65 + 10);
      return value;
    } else {
      return (byte)(digit <= 57 && digit >= 48?digit - 48:0);
    }
  }

  // Returns an empty string when the cause chain contains an UnknownHostException.
  public static String stackTraceString(Throwable throwable) {
    if(throwable == null) {
      return "";
    } else {

      Throwable cause;
      for(cause = throwable; cause != null; cause = cause.getCause()) {
        if(cause instanceof UnknownHostException) {
          return "";
        }
      }

      StringWriter stringWriter = new StringWriter();
      PrintWriter printWriter = new PrintWriter(stringWriter);
      throwable.printStackTrace(printWriter);
      printWriter.flush();
      return stringWriter.toString();
    }
  }
  public static String bytesToHex(byte[] bytes) {

    if(bytes == null || bytes.length == 0) {
      return "";
    } else {
      StringBuilder builder = new StringBuilder();
      byte[] source = bytes;
      int count = bytes.length;

      for(int index = 0; index < count; ++index) {
        byte current = source[index];
        // Masking with 255 drops the sign extension, so byte -1 becomes 255 and prints ff, which
        // turns into FF after upper-casing. One-digit results get a leading zero, so 10 prints 0A.
        String hex = Integer.toHexString(current & 255);
        if(hex.length() == 1) {
          builder.append('0');
        }

        builder.append(hex);
      }

      return builder.toString().toUpperCase();
    }
  }

  public static String hexString(byte value) {
    StringBuilder builder = new StringBuilder();
    String hex = Integer.toHexString(value & 255);
    if(hex.length() == 1) {
      builder.append('0');
    }

    builder.append(hex);
    return builder.toString().toUpperCase();
  }

  public static final byte[] EMPTY_BYTES = new byte[0];
  public static final IntHolder INT_HOLDER = new IntHolder(4);
}
