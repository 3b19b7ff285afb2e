package k2;

/**
 * Receives the errors that the React bridge code logs (ReactConverter.logError).
 */
public interface LogHandler {
    void logError(String tag, String msg, Exception e);
}
