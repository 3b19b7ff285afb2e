package androidx.compose.foundation.shape;

import kotlin.text.Regex;

/**
 * String helpers of the app: regex replacement of event names and small concatenations.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** Replaces every match of pattern in input with replacement. */
    public static String o(String pattern, String input, String replacement) {
        return new Regex(pattern).replace(input, replacement);
    }

    public static String n(String a, String b) {
        return a + b;
    }

    /** A builder that starts with text. */
    public static StringBuilder s(String text) {
        StringBuilder builder = new StringBuilder();
        builder.append(text);
        return builder;
    }

    public static String k(String a, char separator, String b) {
        return a + separator + b;
    }

    /** A builder holding a, value and b, for the caller to append to. */
    public static StringBuilder t(String a, long value, String b) {
        StringBuilder builder = new StringBuilder();
        builder.append(a);
        builder.append(value);
        builder.append(b);
        return builder;
    }

    public static String D(String a, String b, String c) {
        return a + b + c;
    }

    public static String m(String a, int x, String b, int y) {
        return a + x + b + y;
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String q(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /** Appends value and suffix to builder and returns the whole text. */
    public static String p(StringBuilder builder, float value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }
}
