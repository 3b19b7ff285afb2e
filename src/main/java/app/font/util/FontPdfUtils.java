/*
 * Static helpers with no per-call state; the only fields are four byte-array constants used by the
 * number formatters. They cover unsigned conversions between short and byte arrays of one to three
 * dimensions, surrogate pairs and code points, overflow-checked arithmetic, formatting numbers as
 * ASCII bytes, building a bit-packed matrix over a finite field, and small Android and stream
 * helpers. The WOFF2 decoder is the longest path. It checks the header and table directory, writes
 * a font or collection header, Brotli-decodes the table data, then calls
 * Woff2Encoder.reconstructTable once per font. Those calls fill the array that the EntropyMixer
 * wraps, and that array is returned.
 */
package app.font.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.itextpdf.io.font.woff2.FontCompressionException;

import app.dto2.AppUtils2;
import app.dto2.Woff2Encoder;

import androidx.compose.foundation.shape.StringHelpers;

import app.auth.session.CoroutineHelper;

import app.kyc.model.ByteRangeCopier;

import app.rxbinding.MultiSourceObservable;

import app.util.numeric.Frame;
import app.util.numeric.IntUtils;
import app.util.numeric.ShortAttributes;
import app.util.numeric.UnsignedIntRecord;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeMap;

import encoding.HexUtil;

import brotli.BrotliInputStream;

import text.StringUtils;

import coding.BinaryMatrix;
import coding.GeneratorPolynomial;
import coding.MatrixField;

import logging.ApbLogger;

import fonts.ArrayInfo;

import cursor.ByteCursor;

import entropy.EntropyMixer;

public abstract class FontPdfUtils {

    /** 包装给定视图；view 为 null 时抛出异常。 */
    public static MultiSourceObservable wrapView(View view) {
        // The null check runs before construction, so a null view fails here with a "view == null"
        // message and no observable is created.
        if (view == null) {
            throw new NullPointerException("view == null");
        } else {
            return new MultiSourceObservable(view, 0);
        }
    }

    /** 比较两个 long 值。 */
    public static int compareLongs(long a, long b) {
        // Gives the same sign result as Long.compare: -1, 0 or 1, never the raw difference, so it
        // cannot overflow for values far apart.
        return a < b ? -1 : (a > b ? 1 : 0);
    }

    /** 将短整型数组转为字节数组。 */
    public static byte[] shortsToBytes(short[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps only the low 8 bits, so 255 becomes -1 and 256 becomes 0; values
            // 0..255 round-trip through bytesToShorts.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    /** 将字节数组转为无符号短整型数组。 */
    public static short[] bytesToShorts(byte[] bytes) {
        short[] shorts = new short[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xff reads the byte as unsigned, so -1 becomes 255 rather than -1;
            // results always lie in 0..255.
            shorts[i] = (short) (bytes[i] & 0xff);
        }
        return shorts;
    }

    /** 将短整型二维数组转为字节二维数组的工具方法。 */
    public static byte[][] shorts2DToBytes2D(short[][] shorts) {
        // Sizes come from the first row, so the input must be non-empty and rectangular: an empty
        // outer array throws, longer rows are cut to the first row's length and shorter rows
        // throw.
        byte[][] bytes = new byte[shorts.length][shorts[0].length];
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                bytes[i][j] = (byte) shorts[i][j];
            }
        }
        return bytes;
    }

    /** 将字节二维数组转为短整型二维数组的工具方法。 */
    public static short[][] bytes2DToShorts2D(byte[][] bytes) {
        // Same shape rule as the short-to-byte version: every row is assumed to be as long as
        // bytes[0], and each value is read as unsigned.
        short[][] shorts = new short[bytes.length][bytes[0].length];
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                shorts[i][j] = (short) (bytes[i][j] & 0xff);
            }
        }
        return shorts;
    }

    /** 将短整型三维数组转为字节三维数组的工具方法。 */
    public static byte[][][] shorts3DToBytes3D(short[][][] shorts) {
        // All three dimensions are taken from the first element at each level, so the input must
        // be non-empty and of uniform shape throughout.
        byte[][][] bytes = new byte[shorts.length][shorts[0].length][shorts[0][0].length];
        for (int i = 0; i < shorts.length; i++) {
            for (int j = 0; j < shorts[0].length; j++) {
                for (int k = 0; k < shorts[0][0].length; k++) {
                    bytes[i][j][k] = (byte) shorts[i][j][k];
                }
            }
        }
        return bytes;
    }

    /** 将字节三维数组转为短整型三维数组的工具方法。 */
    public static short[][][] bytes3DToShorts3D(byte[][][] bytes) {
        // Reads every byte as unsigned 0..255, using the first element at each level for all
        // dimensions.
        short[][][] shorts = new short[bytes.length][bytes[0].length][bytes[0][0].length];
        for (int i = 0; i < bytes.length; i++) {
            for (int j = 0; j < bytes[0].length; j++) {
                for (int k = 0; k < bytes[0][0].length; k++) {
                    shorts[i][j][k] = (short) (bytes[i][j][k] & 0xff);
                }
            }
        }
        return shorts;
    }

    /** 比较两个短整型数组是否相等。 */
    public static boolean shortArraysEqual(short[] a, short[] b) {
        boolean result = true;
        if (a.length != b.length) {
            result = false;
        } else {
            int i = a.length - 1;
            while (i >= 0) {
                // The non-short-circuit & keeps the loop going after a mismatch, so every element
                // is visited, from the last index down to 0.
                result = result & a[i] == b[i];
                i--;
            }
        }
        return result;
    }

    /** 比较两个短整型二维数组是否相等。 */
    public static boolean shortMatricesEqual(short[][] a, short[][] b) {
        boolean result = true;
        if (a.length != b.length) {
            result = false;
        } else {
            int i = a.length - 1;
            while (i >= 0) {
                // Only outer lengths are compared here; rows of different lengths are caught by
                // shortArraysEqual, which returns false for them.
                result = result & shortArraysEqual(a[i], b[i]);
                i--;
            }
        }
        return result;
    }

    /** 获取字符串指定位置的 Unicode 码点 */
    public static int codePointAtString(int index, String text) {
        char first = text.charAt(index);
        char second = text.charAt(index + 1);
        // No range check is made: the caller must already know that a high/low surrogate pair sits
        // at index, e.g. via isSurrogatePairAtString. For 0xD83D, 0xDE00: (0x3D * 0x400) + 0x200 +
        // 0x10000 = 0x1F600.
        return (first - 0xD800) * 0x400 + second - 0xDC00 + 0x10000;
    }

    /** 获取字符数组指定位置的 Unicode 码点 */
    public static int codePointAtChars(int index, char[] text) {
        char first = text[index];
        char second = text[index + 1];
        // Same formula as codePointAtString. An index at the last position throws
        // ArrayIndexOutOfBoundsException, because index + 1 is read without a check.
        return (first - 0xD800) * 0x400 + second - 0xDC00 + 0x10000;
    }

    /** 构建二进制校验矩阵 */
    public static BinaryMatrix buildMatrixTable(MatrixField field, GeneratorPolynomial polynomial) {
        // The field has 2^degree elements, one column each; for example, degree 4 gives 16
        // columns. Rows come from the polynomial's degree.
        int fieldSize = 1 << field.degree;
        int rows = polynomial.getDegree();
        int[][] matrix = new int[rows][fieldSize];
        int[][] powerTable = new int[rows][fieldSize];

        // 计算每个域元素的幂次表
        for (int i = 0; i < fieldSize; i++) {
            int top = polynomial.topIndex;
            // Horner evaluation of the polynomial at element i: start from the top coefficient,
            // then repeatedly multiply by i and XOR in the next lower coefficient, XOR being field
            // addition.
            int result = polynomial.coefficients[top];
            while (--top >= 0) {
                result = polynomial.field.multiply(result, i) ^ polynomial.coefficients[top];
            }
            // The evaluated value passes through field.mapValue before it becomes row 0, so later
            // rows build on the mapped value and not on the raw evaluation.
            powerTable[0][i] = field.mapValue(result);
        }

        for (int i = 1; i < powerTable.length; ++i) {
            for (int j = 0; j < fieldSize; ++j) {
                // Each row is the previous row times the column's own element, so powerTable[i][j]
                // equals powerTable[0][j] multiplied by j, i times.
                powerTable[i][j] = field.multiply(powerTable[i - 1][j], j);
            }
        }

        // 计算校验矩阵
        for (int i = 0; i < powerTable.length; ++i) {
            for (int j = 0; j < fieldSize; ++j) {
                for (int k = 0; k <= i; ++k) {
                    // Row i is an XOR sum over rows 0..i of the power table, each weighted by
                    // polynomial.exponentAt(rows + k - i). The weight index therefore runs from
                    // rows - i up to rows as k rises.
                    matrix[i][j] ^= field.multiply(powerTable[k][j], polynomial.exponentAt(matrix.length + k - i));
                }
            }
        }

        // 转换为二进制矩阵
        int[][] binaryMatrix = new int[matrix.length * field.degree][fieldSize + 31 >>> 5];
        for (int i = 0; i < fieldSize; ++i) {
            int x = i >>> 5;
            // Column i lives in word i >>> 5 at bit i & 31; for column 37 that is word 1, bit 5.
            int y = 1 << (i & 31);
            for (int j = 0; j < matrix.length; ++j) {
                int value = matrix[j][i];
                for (int k = 0; k < field.degree; ++k) {
                    if (((value >>> k) & 1) != 0) {
                        // Bit k of entry j goes to bit row degree*(j+1)-k-1, so the highest bit
                        // comes first. With degree 4 and j = 0, bit 0 lands in row 3 and bit 3 in
                        // row 0.
                        binaryMatrix[field.degree * (j + 1) - k - 1][x] ^= y;
                    }
                }
            }
        }
        return new BinaryMatrix(fieldSize, binaryMatrix);
    }

    /** 安全比较两个对象是否相等（null安全） */
    public static boolean equalsNullSafe(Object a, Object b) {
        // Two nulls count as equal, and a null never equals a non-null; otherwise a.equals(b)
        // decides.
        return a == null ? b == null : (b != null && a.equals(b));
    }

    /** 整数除法（向下取整） */
    public static long floorDivideLongs(long n, long d) {
        // For a positive d this rounds toward negative infinity: -7 / 2 gives (-6) / 2 - 1 = -4,
        // while plain division gives -3. Non-negative n uses ordinary truncating division.
        return n >= 0 ? n / d : (n + 1) / d - 1;
    }

    /**
     * These arrays are returned directly by formatDouble's fast paths for zero and ±1, so callers
     * share the same array instances.
     */
    public static final byte[] EMPTY_BYTES = new byte[] {};
    public static final byte[] ZERO_BYTE = new byte[] {'0',};
    public static final byte[] ONE_BYTE = new byte[] {'1',};
    public static final byte[] MINUS_ONE_BYTES = new byte[] {'-', '1',};

    /**
     * Writes a number as ASCII bytes.
     * Values below 1 keep up to 5 digits after the decimal point, values up to 32767 keep up to 2,
     * larger values are rounded to whole numbers.
     *
     * @param value data value
     * @param bb could be null. If not null, the value will be appended to the bb
     * @return if bb is null, returns bytes representing value, else returns null
     */
    public static byte[] formatDouble(double value, ByteBuilder bb) {
        // Do not change value, if it is zero. Return quickly.
        if (Math.abs(value) < 0.000015d) {
            // Any magnitude below 0.000015, including -0.0, is written as the single byte '0' and
            // skips all digit logic.
            if (bb != null) {
                bb.appendBytes(ZERO_BYTE);
                return null;
            }
            return ZERO_BYTE;
        }
        boolean isNegative = false;
        // The sign is handled once here, so the three magnitude branches below work only on a
        // non-negative value and append '-' at the end.
        if (value < 0.0d) {
            value = -value;
            isNegative = true;
        }
        byte[] digits = EMPTY_BYTES;
        ByteBuilder builder;
        if (value < 1d) {
            // A value just below 1 that rounds up at the fifth decimal, e.g. 0.999996, is written
            // as "1" or "-1" and not as a fraction.
            if (value + 0.000005d >= 1d) {
                if (isNegative) {
                    if (bb != null) {
                        bb.appendBytes(MINUS_ONE_BYTES);
                        return null;
                    }
                    return MINUS_ONE_BYTES;
                } else {
                    if (bb != null) {
                        bb.appendBytes(ONE_BYTE);
                        return null;
                    }
                    return ONE_BYTE;
                }
            } else {
                int numberOfDigits = 5;
                // Adding 0.000005 rounds to five decimals before truncation. For 0.25 this gives
                // 25000, and stripping trailing zeros leaves 25 with 2 digits.
                int fractions = (int) ((value + 0.000005d) * 100000);
                while (numberOfDigits > 0) {
                    if (fractions % 10 == 0) {
                        fractions /= 10;
                        numberOfDigits--;
                    } else {
                        break;
                    }
                }
                if (bb == null) {
                    // Capacity is the fraction digits plus "0." plus an optional '-', so 0.25
                    // needs 4 bytes and -0.25 needs 5.
                    builder = new ByteBuilder(isNegative ? numberOfDigits + 3 : numberOfDigits + 2);
                } else {
                    builder = bb;
                }
                while (numberOfDigits > 0) {
                    // Digits are appended least significant first, followed by '.', '0' and the
                    // sign. The bytes are therefore produced in reverse reading order.
                    builder.appendByte(digits[fractions % 10]);
                    fractions /= 10;
                    numberOfDigits--;
                }
                builder.appendByte(((byte) ('.')));
                builder.appendByte(((byte) ('0')));
                if (isNegative) {
                    builder.appendByte((byte) ('-'));
                }
            }
        } else if (value <= 0x7fff) {
            int numberOfDigits;
            // The magnitude is kept as hundredths, rounded: 12.5 becomes (int)(12.505 * 100) =
            // 1250.
            int fractions = (int) (((value + 0.005) * 100));

            // The thresholds count the integer digits of value from its hundredths: 1250 is at
            // least 1000, so 12.5 has 2 integer digits, and 32767.00 reaches the 5-digit case.
            if (fractions >= 1000000) {
                numberOfDigits = 5;
            } else if (fractions >= 100000) {
                numberOfDigits = 4;
            } else if (fractions >= 10000) {
                numberOfDigits = 3;
            } else if (fractions >= 1000) {
                numberOfDigits = 2;
            } else {
                numberOfDigits = 1;
            }
            // trailing zeros of the two fractional digits are dropped
            int fractionDigits = 3;
            // fractionDigits includes the decimal point. Two non-zero decimals keep 3 (12.34 gives
            // 1234). One trailing zero drops to 2 (1250 becomes 125, written as "12.5"). A whole
            // number drops to 0 (1200 becomes 12, with no point at all).
            if (fractions % 100 != 0) {
                if (fractions % 10 == 0) {
                    fractionDigits = 2;
                    fractions /= 10;
                }
            } else {
                fractionDigits = 0;
                fractions /= 100;
            }
            if (bb == null) {
                // Capacity is the integer digits plus fractionDigits plus an optional sign: 12.5
                // uses 2 + 2 = 4 bytes.
                builder = new ByteBuilder(isNegative ? numberOfDigits + fractionDigits + 1 : numberOfDigits + fractionDigits);
            } else {
                builder = bb;
            }
            // The loop writes fractionDigits - 1 decimal digits, lowest first, because
            // fractionDigits also counts the '.' written next.
            for (int i = 0; i < fractionDigits - 1; i++) {
                builder.appendByte(digits[(int) (fractions % 10)]);
                fractions /= 10;
            }
            if (fractionDigits > 0) {
                builder.appendByte((byte) ('.'));
            }
            while (numberOfDigits > 0) {
                builder.appendByte(digits[(int) (fractions % 10)]);
                fractions /= 10;
                numberOfDigits--;
            }
            if (isNegative) {
                builder.appendByte((byte) '-');
            }
        } else {
            // Above 32767 the value is rounded half-up to a whole number by adding 0.5 and
            // truncating.
            double roundedVal = value + 0.5;
            long longVal;
            // Values past the long range are clamped to Long.MAX_VALUE before the cast.
            if (roundedVal > 9.223372036854776E18d) {
                longVal = Long.MAX_VALUE;
            } else {
                double changedVal = 0;
                // NaN fails every comparison and would otherwise reach the cast. It is logged and
                // replaced by 0, so "0" is written.
                if (Double.isNaN(roundedVal)) {
                    ApbLogger.getLogger(FontPdfUtils.class).warn("Attempt to process NaN in PdfNumber or when writing to PDF. Zero value will be used as a fallback.");
                } else {
                    changedVal = roundedVal;
                }
                longVal = (long) changedVal;
            }
            int numberOfDigits = 1;
            long shift = 10;
            // Counts digits by comparing against growing powers of ten, capped at 19, which is the
            // most a positive long has. The cap also stops shift from overflowing.
            while (numberOfDigits < 19) {
                if (longVal < shift) {
                    break;
                }
                shift *= 10;
                numberOfDigits++;
            }
            if (bb == null) {
                builder = new ByteBuilder(isNegative ? numberOfDigits + 1 : numberOfDigits);
            } else {
                builder = bb;
            }
            while (numberOfDigits > 0) {
                builder.appendByte(digits[(int) (longVal % 10)]);
                longVal /= 10;
                numberOfDigits--;
            }
            if (isNegative) {
                builder.appendByte((byte) ('-'));
            }
        }
        // When the caller passes a builder, output is appended to it and null is returned;
        // otherwise the freshly sized builder's buffer is the result.
        return bb == null ? builder.buffer : null;
    }

    /**
     * 整数格式化方法，是 {@link #formatDouble} 的整数版本。
     */
    public static byte[] formatInt(int value, ByteBuilder bb) {
        boolean isNegative = false;
        if (value < 0) {
            // After negation the magnitude is counted and written like formatDouble's whole-number
            // branch, with '-' appended after the digits.
            value = -value;
            isNegative = true;
        }
        int numberOfDigits = 1;
        long shift = 10;
        // The cap of 10 digits matches the longest positive int, and shift is a long so that 10^10
        // does not overflow.
        while (numberOfDigits < 10) {
            if (value < shift) {
                break;
            }
            shift *= 10;
            numberOfDigits++;
        }
        byte[] digits = EMPTY_BYTES;
        ByteBuilder builder;
        if (bb == null) {
            builder = new ByteBuilder(isNegative ? numberOfDigits + 1 : numberOfDigits);
        } else {
            builder = bb;
        }

        while (numberOfDigits > 0) {
            builder.appendByte(digits[(int) (value % 10)]);
            value /= 10;
            numberOfDigits--;
        }
        if (isNegative) {
            builder.appendByte((byte) ('-'));
        }
        return bb == null ? builder.buffer : null;
    }

    /**
     * Converts each char of a string to a byte, keeping its low 8 bits.
     * @param encoding the string to convert
     * @return the bytes, or null for a null string
     */
    public static byte[] stringToBytes(String encoding) {
        if (encoding == null) {
            return null;
        }
        int len = encoding.length();
        byte [] bytes = new byte[len];

        for (int k = 0; k < len; ++k) {
            // Each char keeps only its low 8 bits, so characters above 0xFF map to unrelated
            // bytes; this suits strings already limited to single-byte codes.
            bytes[k] = (byte)encoding.charAt(k);
        }

        return bytes;
    }

    public static int getScreenOrientation(Context activity) {
        // Orientation is worked out from the default display's current pixel size, not from the
        // configuration. It can therefore differ from the declared orientation while the screen is
        // rotating.
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int orientation;
        // An exactly square display reports ORIENTATION_SQUARE; otherwise the longer side decides
        // between portrait and landscape.
        if (display.getWidth() == display.getHeight()) {
            orientation = Configuration.ORIENTATION_SQUARE;
        } else {
            if (display.getWidth() < display.getHeight()) {
                orientation = Configuration.ORIENTATION_PORTRAIT;
            } else {
                orientation = Configuration.ORIENTATION_LANDSCAPE;
            }
        }
        return orientation;
    }

    /**
     * Determining if a pair of characters is a surrogate pair.
     * High surrogate ranges to: (\uD800-\uDBFF), Low surrogate ranges from: (\uDC00-\uDFFF)
     *
     * @param index position of the incoming character
     * @param text String where this pair of characters is searched for
     * @return True if the passed parameters represent a surrogate pair.
     */
    public static boolean isSurrogatePairAtString(int index, String text) {
        // The bound check ensures both index and index + 1 are valid, so the last position and
        // negative indices return false instead of throwing.
        if (index < 0 || index > text.length() - 2) {
            return false;
        }
        final char highSurrogate = text.charAt(index);
        final char lowSurrogate = text.charAt(index + 1);
        return (highSurrogate >= 0xD800 && highSurrogate <= 0xDBFF) &&
                (lowSurrogate >= 0xDC00 && lowSurrogate <= 0xDFFF);
    }

    /**
     * Determining if a pair of characters is a surrogate pair.
     * High surrogate ranges to: (\uD800-\uDBFF), Low surrogate ranges from: (\uDC00-\uDFFF)
     *
     * @param index position of the incoming character
     * @param text Array of characters where this pair of characters is searched for
     * @return True if the passed parameters represent a surrogate pair.
     */
    public static boolean isSurrogatePairAtChars(int index, char[] text) {
        // Same bounds guard as the String version, applied to the array length.
        if (index < 0 || index > text.length - 2) {
            return false;
        }
        final char highSurrogate = text[index];
        final char lowSurrogate = text[index + 1];
        return (highSurrogate >= 0xD800 && highSurrogate <= 0xDBFF) &&
                (lowSurrogate >= 0xDC00 && lowSurrogate <= 0xDFFF);
    }

    /**
     * Checks if the object is not {@code null}.
     *
     * @param obj   the object
     * @param label a description of the object
     */
    public static void requireNonNull(Object obj, String label) {

        if (obj == null) {
            // The message is built only on failure, so a non-null obj never touches label.
            throw new NullPointerException(label.concat(" must not be null"));
        }
    }

    /**
     * Checked integer addition, throws ArithmeticException if the result doesn't fit into an int.
     */
    public static int addInts(int a, int b) {
        int result = a + b;
        // Overflow occurs only when both operands have the same sign and the result's sign differs
        // from a. Integer.MAX_VALUE + 1 wraps to MIN_VALUE: a ^ result is negative and a ^ b is
        // not, so it throws.
        if ((a ^ result) < 0 && (a ^ b) >= 0) {
            throw new ArithmeticException(StringHelpers.m("Addition overflows an int: ", a, " + ", b));
        }
        return result;
    }

    /**
     * Checked long addition, throws ArithmeticException if the result doesn't fit into a long.
     */
    public static long addLongs(long a, long b) {
        long result = a + b;
        if ((a ^ result) < 0 && (a ^ b) >= 0) {
            throw new ArithmeticException(StringHelpers.t("Addition overflows a long: ", a, " + ").append(b).toString());
        }
        return result;
    }

    /**
     * Checked long subtraction, throws ArithmeticException if the result doesn't fit into a long.
     */
    public static long subtractLongs(long a, long b) {
        long result = a - b;
        // Subtraction can overflow only when the operands differ in sign. Long.MIN_VALUE - 1 wraps
        // positive, both XOR tests are negative, and the call throws.
        if ((a ^ result) < 0 && (a ^ b) < 0) {
            throw new ArithmeticException(StringHelpers.t("Subtraction overflows a long: ", a, " - ").append(b).toString());
        }
        return result;
    }

    /**
     * Checked long multiplication, throws ArithmeticException if the result doesn't fit into a long.
     */
    public static long multiplyLongs(long a, long b) {
        if (b == 1) return a;
        if (a == 1) return b;
        // The early returns skip the division check, which would otherwise divide by zero when b
        // is 0.
        if (a == 0 || b == 0) return 0;
        long result = a * b;
        // Dividing the product back by b detects most overflows. Long.MIN_VALUE * -1 wraps to
        // MIN_VALUE, and MIN_VALUE / -1 again yields MIN_VALUE, which passes that test; so that
        // pair is checked explicitly.
        if (result / b != a || (a == Long.MIN_VALUE && b == -1) || (b == Long.MIN_VALUE && a == -1)) {
            throw new ArithmeticException(StringHelpers.t("Multiplication overflows a long: ", a, " * ").append(b).toString());
        }
        return result;
    }

    /**
     * Multiply a long value with int value, throws ArithmeticException if the result doesn't fit into a long.
     */
    public static long multiplyLongByInt(int a, long b) {
        switch (a) {
            case 0:
                return 0;
            case 1:
                return b;
            case -1:
                // Negating Long.MIN_VALUE wraps back to itself, so this one input of the -1 case
                // is rejected.
                if (b == Long.MIN_VALUE) {
                    throw new ArithmeticException("Multiplication overflows a long: " + b + " * " + a);
                }
                return -b;

            default:
                long result = b * a;
                // a is neither 0 nor ±1 here, so dividing the product back by a is a valid
                // overflow test that cannot hit the MIN_VALUE / -1 case.
                if (result / a != b) {
                    throw new ArithmeticException("Multiplication overflows a long: " + b + " * " + a);
                }
                return result;
        }
    }

    /**
     * Skips up to <code>count</code> bytes of the stream, stopping as soon as
     * the stream skips no more bytes.
     *
     * @param count amount that should be skipped from the stream
     * @throws IOException if here is problem on data read from stream
     */
    public static void skipFully(int count, java.io.InputStream stream) throws java.io.IOException {
        while (count > 0) {
            long k = stream.skip(count);
            // A skip of zero or less ends the loop, so at end of stream fewer than count bytes may
            // be skipped and no exception is raised.
            if (k <= 0) {
                break;
            }
            count -= k;
        }
    }

    /**
     * Percent-decode: 'abc%2Fde' -> 'abc/de', 'a%b' -> 'a%b'; invalid escapes are kept as they are.
     */
    public static String percentDecode(String in) {
        StringBuffer out = new StringBuffer();
        char[] data = in.toCharArray();
        int i = 0;
        while (i < data.length) {
            char x = data[i];
            // An escape needs two characters after '%'. A trailing "%" or "%A" is therefore copied
            // as is.
            if (x == '%' && i + 2 < data.length) {
                int h1 = HexUtil.digit(data[i + 1]);
                int h2 = HexUtil.digit(data[i + 2]);
                // Both characters must be hex digits for HexUtil.digit to give non-negative
                // values; then the pair becomes one char h1 * 16 + h2. Otherwise only the '%' is
                // copied and scanning resumes at the next character.
                if (h1 >= 0 && h2 >= 0) {
                    out.append((char) (h1 * 16 + h2));
                    i += 3;
                    continue;
                }
            }
            out.append(x);
            i++;
        }
        return out.toString();
    }

    /**
     * Decompresses WOFF2 data to TTF data
     * @param wOFF2Font input woff2 font bytes
     * @return uncompressed data
     */
    public static byte[] decompressWoff2(byte[] wOFF2Font) {
        int woff2Length = wOFF2Font.length;
        int offset = 0;

        ByteCursor ttfByteCursor = new ByteCursor(wOFF2Font, offset, woff2Length);
        // By the header layout noted below, offset 16 is the second half of the
        // reserved/totalSfntSize field, read here as the size of the output font.
        ttfByteCursor.skip(16);
        int ttfFontLength = ttfByteCursor.readUnsigned(4); // UInt32
        // A size that reads negative as a signed int, or that is more than 100 times the input
        // length, is rejected before the output array is allocated.
        if (ttfFontLength < 0 || ttfFontLength / (float) woff2Length > 100f) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        byte[] m_output = new byte[ttfFontLength];
        // The mixer wraps m_output, and that same array is what this method returns once
        // reconstructTable has written through the mixer.
        EntropyMixer entropyMixer = new EntropyMixer(m_output, ttfFontLength);
        int wOFF2Offset = wOFF2Font.length;

        ArrayInfo arrayInfo = new ArrayInfo();
        Frame woff2Header = new Frame();

        int woff2ByteOffset = 0;

        // Read and parse WOFF2 Header in order to get information about
        // how data is stored in uncompressed data bytes
        int woff2FontLength = wOFF2Offset;
        ByteCursor ttfCursor = new ByteCursor(wOFF2Font, woff2ByteOffset,
                woff2FontLength);

        // 0-4: signature 'wOF2'
        if (ttfCursor.readUnsigned(4) != 0x774F4632) {
            throw new FontCompressionException("Incorrect woff2 signature");
        }

        // 4-8: flavor
        woff2Header.flavor = ttfCursor.readUnsigned(4);

        // 8-12: length
        if (woff2FontLength != ttfCursor.readUnsigned(4)) {
            throw new FontCompressionException("Reading woff2 header exception");
        }
        // 12-14: numTables
        woff2Header.numTables = ttfCursor.readUShort();
        if (woff2Header.numTables == 0) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        // 14-20: reserved + totalSfntSize
        ttfCursor.skip(6);

        // 20-24: totalCompressedSize
        woff2Header.compressedLength = ttfCursor.readUnsigned(4);

        // 24-28: skipped
        ttfCursor.skip(4);

        int metaOffset = ttfCursor.readUnsigned(4);
        int metaLength = ttfCursor.readUnsigned(4);

        // ignore uncompressed metaLength
        ttfCursor.readUnsigned(4);

        // A zero offset means no metadata block. A non-zero one must start inside the input and
        // leave room for metaLength bytes; the check is written as a subtraction so it cannot
        // overflow.
        if ((metaOffset != 0) && (metaOffset >= woff2FontLength || woff2FontLength - metaOffset < metaLength)) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        int privOffset = ttfCursor.readUnsigned(4);
        int privLength = ttfCursor.readUnsigned(4);

        if ((privOffset != 0) && (privOffset >= woff2FontLength || woff2FontLength - privOffset < privLength)) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        short numTables = woff2Header.numTables;
        woff2Header.tables = new UnsignedIntRecord[numTables];

        // Read offsets and sizes from Table Directory
        int src_offset = 0;
        for (int i = 0; i < numTables; i++) {
            UnsignedIntRecord tableEntry = new UnsignedIntRecord();
            woff2Header.tables[i] = tableEntry;
            // The low 6 bits of the flag byte pick a tag from IntUtils.EMPTY, or 0x3f if an
            // explicit 4-byte tag follows. The top 2 bits hold the transform version.
            int flag_byte = ttfCursor.readByte() & 0xFF;
            int tag = flag_byte & 0x3f;
            if (tag == 0x3f) {
                // Read Tag if Tag==arbitrary(0x3f)
                tag = ttfCursor.readUnsigned(4);
            } else {
                // Get Tag From knownTableTags array For flag_byte
                tag = IntUtils.EMPTY[tag];
            }

            int flags = flag_byte >> 6 & 0x03; // Set flags according to flag_byte
            boolean transformed = false;
            if (tag == 0x676C7966 || tag == 0x6C6F6361) {   // 'glyf'/'loca'
                // The transform rule is inverted for glyf and loca: version 0 means transformed.
                // Bit 0x100 records the outcome, so later code tests one bit instead of repeating
                // this rule.
                transformed = (flags == 0);
            } else {
                // other tables are transformed when the transform version is not 0
                transformed = (flags != 0);
            }
            if (transformed) {
                flags |= 0x100;
            }

            // Read origLength according woff2 specification
            int origLength = AppUtils2.readBase128(ttfCursor);
            int transformLength = origLength;
            if ((flags & 0x100) != 0) {
                transformLength = AppUtils2.readBase128(ttfCursor);
                if (tag == 0x6C6F6361 && transformLength != 0) {
                    // loca tables should have no transform length
                    throw new FontCompressionException("Reading woff2 tables directory exception");
                }
            }
            int endOffset = src_offset + transformLength;
            // Tables sit back to back in the decompressed stream. With lengths 100 and 40 their
            // offsets are 0 and 100, and an int wrap shows up as the end falling below the start.
            if (endOffset < src_offset) {
                throw new FontCompressionException("Reading woff2 tables directory exception");
            }

            tableEntry.srcOffset = src_offset;
            tableEntry.srcLength = transformLength;

            tableEntry.tag = tag;
            tableEntry.flags = flags;
            tableEntry.transformLength = transformLength;
            tableEntry.dstLength = origLength;

            src_offset = endOffset;
        }
        UnsignedIntRecord lastTable = woff2Header.tables[woff2Header.tables.length - 1];
        int last_offset = lastTable.srcOffset;

        // Last table endOffset position
        woff2Header.uncompressedSize = lastTable.srcLength + last_offset;

        // Ensure we don't overflow the uncompressed size
        if (woff2Header.uncompressedSize < last_offset) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        woff2Header.headerVersion = 0;

        // Reading info from collection WOFF2 header
        if (woff2Header.flavor == 0x74746366) {   // face collections section
            woff2Header.headerVersion = ttfCursor.readUnsigned(4);
            // Only the two header versions accepted here are decoded; any other makes the
            // collection header invalid.
            if (woff2Header.headerVersion != 0x00010000 && woff2Header.headerVersion != 0x00020000) {
                throw new FontCompressionException("Reading collection woff2 header exception");
            }
            int numFonts = AppUtils2.read255UShort(ttfCursor);
            woff2Header.fonts = new ByteCursor[numFonts];
            for (int i = 0; i < numFonts; i++) {
                ByteCursor fontCollection = new ByteCursor(2);
                woff2Header.fonts[i] = fontCollection;
                int tablesElNumber = AppUtils2.read255UShort(ttfCursor);
                fontCollection.value = ttfCursor.readUnsigned(4);
                fontCollection.tableIndices = new short[tablesElNumber];
                UnsignedIntRecord locaTable = null;
                UnsignedIntRecord glyfTable = null;
                for (int j = 0; j < tablesElNumber; j++) {
                    int tableIndex = AppUtils2.read255UShort(ttfCursor);
                    // Each font lists indices into the shared table directory, and an index past
                    // the directory is rejected before use.
                    if (tableIndex >= woff2Header.tables.length) {
                        throw new FontCompressionException("Reading collection woff2 header exception");
                    }
                    ((short[]) fontCollection.tableIndices)[j] = (short) tableIndex;
                    UnsignedIntRecord curTable = woff2Header.tables[tableIndex];

                    if (curTable.tag == 0x6C6F6361) {   // 'loca'
                        locaTable = curTable;
                    }
                    if (curTable.tag == 0x676C7966) {   // 'glyf'
                        glyfTable = curTable;
                    }
                }

                // loca and glyf must both be present or both be missing
                if ((glyfTable == null) != (locaTable == null)) {
                    throw new FontCompressionException("Reading collection woff2 header exception");
                }
            }
        }
        // Calculating WOFF2 total size
        Woff2Encoder.computeSize(woff2Header);

        woff2Header.compressedOffset = ttfCursor.value;

        // the compressed data starts right after the header
        if (woff2Header.compressedOffset > Integer.MAX_VALUE) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        long woff2TotalCompressedSize = woff2Header.compressedOffset + woff2Header.compressedLength;
        // round up to a multiple of 4
        if ((Long.MAX_VALUE - woff2TotalCompressedSize) >= 3) {
            woff2TotalCompressedSize += 3;
            woff2TotalCompressedSize &= ~3;
        }
        if (woff2TotalCompressedSize > woff2FontLength) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        // Checking uncompressed metadata section
        if (metaOffset != 0) {
            // The optional blocks must follow one another exactly: metadata starts at the padded
            // end of the compressed data, and the private block at the padded end of whatever came
            // before it.
            if (woff2TotalCompressedSize != metaOffset) {
                throw new FontCompressionException("Reading woff2 header exception");
            }
            int metaEnd = metaOffset + metaLength;
            if ((Integer.MAX_VALUE - metaEnd) >= 3) {
                metaEnd += 3;
                metaEnd &= ~3;
            }
            woff2TotalCompressedSize = metaEnd;
            if (woff2TotalCompressedSize > Integer.MAX_VALUE) {
                throw new FontCompressionException("Reading woff2 header exception");
            }
        }
        if (privOffset != 0) {
            if (woff2TotalCompressedSize != privOffset) {
                throw new FontCompressionException("Reading woff2 header exception");
            }
            int privEnd = privOffset + privLength;
            if ((Integer.MAX_VALUE - privEnd) >= 3) {
                privEnd += 3;
                privEnd &= ~3;
            }
            woff2TotalCompressedSize = privEnd;
            if (woff2TotalCompressedSize > Integer.MAX_VALUE) {
                throw new FontCompressionException("Reading woff2 header exception");
            }
        }

        long woff2TotalSize;
        if (Integer.MAX_VALUE - woff2FontLength < 3) {
            woff2TotalSize = woff2FontLength;
        } else {
            woff2TotalSize = woff2FontLength + 3;
            woff2TotalSize &= ~3;
        }

        // After all blocks, the padded end must equal the padded input length, so stray bytes or
        // gaps anywhere in the file are rejected.
        if (woff2TotalCompressedSize != woff2TotalSize) {
            throw new FontCompressionException("Reading woff2 header exception");
        }

        // data will be copied to outBuf
        int outBufSize = (int) Woff2Encoder.computeSize(woff2Header);
        byte[] outBuf = new byte[outBufSize];

        byte[] outBytes = outBuf;
        List<UnsignedIntRecord> uncompressedTables = new ArrayList<>(Arrays.asList(woff2Header.tables));

        if (woff2Header.headerVersion != 0) {
            // face collection
            TreeMap<Integer, Short> tagsOrder;

            // sort each font's table indices by tag
            for (ByteCursor fontCollection : woff2Header.fonts) {
                tagsOrder = new TreeMap<>();
                for (short index : (short[]) fontCollection.tableIndices) {
                    // A TreeMap keyed by tag puts each font's table indices in ascending tag
                    // order, and they are then written back into tableIndices in that order.
                    tagsOrder.put(woff2Header.tables[index].tag, index);
                }
                short collectionIndex = 0;
                for (java.util.Map.Entry<Integer, Short> entry : tagsOrder.entrySet()) {
                    ((short[]) fontCollection.tableIndices)[collectionIndex] = entry.getValue();
                    collectionIndex++;
                }
            }
        } else {
            // A single font's directory is written in the order given by UnsignedIntRecord's
            // natural ordering.
            Collections.sort(uncompressedTables);
        }

        int endOffset = 0;

        if (woff2Header.headerVersion != 0) {
            // TTC header: tag, version and number of fonts
            endOffset = StringUtils.writeUInt32(endOffset, woff2Header.flavor, outBytes);
            endOffset = StringUtils.writeUInt32(endOffset, woff2Header.headerVersion, outBytes);
            endOffset = StringUtils.writeUInt32(endOffset, woff2Header.fonts.length, outBytes);

            int tempOffsetHeader = endOffset;
            // writeUInt32 OFFSETs for each font in TTCHeader
            for (int i = 0; i < woff2Header.fonts.length; i++) {
                // Font offsets are not known yet, so zeros are written first. The loop below fills
                // each slot through tempOffsetHeader as that font's header is placed.
                endOffset = StringUtils.writeUInt32(endOffset, 0, outBytes);
            }
            if (woff2Header.headerVersion == 0x00020000) {
                endOffset = StringUtils.writeUInt32(endOffset, 0, outBytes);//write dsigTag
                endOffset = StringUtils.writeUInt32(endOffset, 0, outBytes);//write dsigTag
                endOffset = StringUtils.writeUInt32(endOffset, 0, outBytes);//write dsigTag
            }

            arrayInfo.tableAttributes = new ShortAttributes[woff2Header.fonts.length];

            // write font headers && table directory
            for (int i = 0; i < woff2Header.fonts.length; i++) {
                ByteCursor fontCollection = woff2Header.fonts[i];
                tempOffsetHeader = StringUtils.writeUInt32(tempOffsetHeader, endOffset, outBytes);
                //Saving offset position to write fontData
                fontCollection.offset = endOffset;
                endOffset = Woff2Encoder.writeFontHeader(endOffset, outBytes,
                        fontCollection.value, ((short[]) fontCollection.tableIndices).length);
                ((ShortAttributes[]) arrayInfo.tableAttributes)[i] = new ShortAttributes();
                for (short index : (short[]) fontCollection.tableIndices) {
                    UnsignedIntRecord table = woff2Header.tables[index];
                    ((ShortAttributes[]) arrayInfo.tableAttributes)[i].attributes.put(table.tag, endOffset);
                    // Each directory entry is 16 bytes: the tag, then three zero words to be
                    // filled in later.
                    endOffset = StringUtils.writeUInt32(StringUtils.writeUInt32(StringUtils.writeUInt32(
                            StringUtils.writeUInt32(endOffset, table.tag, outBytes), 0, outBytes), 0, outBytes),
                            0, outBytes);
                }
                // Each font's header and directory bytes are copied out once written, so the font
                // keeps its own copy next to the shared buffer.
                fontCollection.tableData = ByteRangeCopier.copyRange(
                        fontCollection.offset, endOffset - fontCollection.offset,
                        outBytes);
            }
        } else {
            //Write fonts with out collection header
            arrayInfo.tableAttributes = new ShortAttributes[1];
            endOffset = Woff2Encoder.writeFontHeader(0, outBytes, woff2Header.flavor, woff2Header.numTables);
            ((ShortAttributes[]) arrayInfo.tableAttributes)[0] = new ShortAttributes();
            ShortAttributes tableAttributes = ((ShortAttributes[]) arrayInfo.tableAttributes)[0];
            for (int i = 0; i < woff2Header.numTables; i++) {
                UnsignedIntRecord table = uncompressedTables.get(i);
                tableAttributes.attributes.put(table.tag, endOffset);
                endOffset = StringUtils.writeUInt32(StringUtils.writeUInt32(StringUtils.writeUInt32(
                        StringUtils.writeUInt32(endOffset, table.tag, outBytes), 0, outBytes), 0, outBytes),
                        0, outBytes);
            }
        }

        // The header goes into the output first, so reconstructed table data is written after it
        // through the same mixer.
        entropyMixer.write(outBytes, 0, outBufSize);

        arrayInfo.fontRange = ByteRangeCopier.copyRange(0, outBufSize, outBytes);

        int woff2UncompressedOffset = woff2Header.uncompressedSize;

        // reject implausible compression ratios
        float ratio = woff2UncompressedOffset / (float) (wOFF2Font.length);
        // This second ratio check covers the decompressed stream's size; a 10,000-byte input
        // allows at most 1,000,000 bytes.
        if (ratio > 100f) {
            throw new FontCompressionException(CoroutineHelper.format("Implausible compression ratio {0}", ratio));
        }

        byte[] result;
        result = new byte[woff2UncompressedOffset];

        //Decoding Brotli data
        int left;
        try {
            BrotliInputStream stream = new BrotliInputStream(
                    new java.io.ByteArrayInputStream(wOFF2Font, (int) woff2Header.compressedOffset, woff2Header.compressedLength));
            left = woff2UncompressedOffset;
            while (left > 0) {
                // Reads repeat until exactly the expected size is filled. A negative result means
                // the stream ended early and is treated as corrupt data.
                int read_res = stream.read(result, woff2UncompressedOffset - left, left);
                if (read_res < 0) {
                    throw new FontCompressionException("Woff2 brotli decoding exception");
                }
                left -= read_res;
            }
            // Any byte left after the expected size also counts as corrupt, so the Brotli stream
            // must decode to exactly uncompressedSize bytes.
            if (stream.read() != -1) {
                throw new FontCompressionException("Woff2 brotli decoding exception");
            }
        } catch (IOException e) {
            throw new FontCompressionException("Woff2 brotli decoding exception");
        }
        if (left != 0) {
            throw new FontCompressionException("Woff2 brotli decoding exception");
        }

        // rebuild the tables of each font
        for (int t = 0; t < ((ShortAttributes[]) arrayInfo.tableAttributes).length; t++) {
            // One call per font; t selects that font's recorded directory positions in arrayInfo.
            Woff2Encoder.reconstructTable(result, woff2Header.uncompressedSize, arrayInfo, woff2Header, t, entropyMixer);
        }

        return m_output;
    }

}
