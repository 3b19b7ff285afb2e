package constants;

/** Display durations in milliseconds. */
public final class Durations {
    public static final int LONG_DURATION_THREE_SECS = 3000;
}
