package text;

/**
 * String checks and joins used across the app, plus the big-endian int writer of the font
 * packer.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        if (s != null) {
            for (int i = 0; i < s.length(); i++) {
                if (!Character.isWhitespace(s.charAt(i))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** A flag value counts as on only when it reads "true", in any case. */
    public static boolean isFlagEnabled(String value) {
        return Boolean.parseBoolean(value);
    }

    public static String join(String separator, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    public static String joinWith(String separator, String... parts) {
        return join(separator, parts);
    }

    /** The first argument is the builder's initial capacity. */
    public static String concatMixed(int capacity, String s, int value) {
        return new StringBuilder(capacity).append(s).append(value).toString();
    }

    /** Writes the low 32 bits of value big-endian at offset and returns the offset after them. */
    public static int writeUInt32(int offset, long value, byte[] out) {
        out[offset] = (byte) (value >>> 24);
        out[offset + 1] = (byte) (value >>> 16);
        out[offset + 2] = (byte) (value >>> 8);
        out[offset + 3] = (byte) value;
        return offset + 4;
    }
}
