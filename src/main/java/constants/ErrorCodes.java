package constants;

/** Server error codes that end the session; the screens send the user to log in again. */
public final class ErrorCodes {
    public static final int AUTH_FAILED = 1110;
    public static final int SESSION_INVALID = 9995;
    public static final int TOKEN_INVALID = 9999;
    public static final int ACCESS_DENIED = 9994;
}
