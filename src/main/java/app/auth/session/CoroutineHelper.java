package app.auth.session;

import java.text.MessageFormat;

/**
 * Small static helpers the PDF, geometry and key code share: MessageFormat text, a near-equality
 * test for doubles, and null checks and copies of byte-array rows.
 */
public final class CoroutineHelper {

    /** Differences below this count as equal in approxEquals. */
    private static final double EPSILON = 1e-5;

    /** The pattern with {0}, {1}, ... replaced by the arguments, as MessageFormat does. */
    public static String format(String pattern, Object... arguments) {
        return MessageFormat.format(pattern, arguments);
    }

    public static boolean approxEquals(double a, double b) {
        return Math.abs(a - b) < EPSILON;
    }

    /** True when the array or any of its rows is null. */
    public static boolean hasNullEntry(byte[][] rows) {
        if (rows == null) {
            return true;
        }
        for (byte[] row : rows) {
            if (row == null) {
                return true;
            }
        }
        return false;
    }

    /** A copy whose rows are copies too. */
    public static byte[][] deepCopy(byte[][] rows) {
        byte[][] copy = new byte[rows.length][];
        for (int i = 0; i < rows.length; i++) {
            copy[i] = rows[i].clone();
        }
        return copy;
    }
}
