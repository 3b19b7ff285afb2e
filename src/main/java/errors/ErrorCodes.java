package errors;

/** Server error codes that end the session; the screens send the user to log in again. */
public final class ErrorCodes {
    public static final int CODE_AUTH_FAILED = 1110;
    public static final int CODE_SESSION_EXPIRED = 9995;
    public static final int CODE_TOKEN_INVALID = 9999;
    public static final int CODE_ACCESS_DENIED = 9994;
}
