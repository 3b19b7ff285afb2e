package text;

/**
 * Builds an analytics event name from its parts; name only names the result.
 */
public final class StringHelpers {
    private StringHelpers() {
    }

    public static String build(StringBuilder builder, String first, String second, String name) {
        return builder.append(first).append(second).toString();
    }
}
