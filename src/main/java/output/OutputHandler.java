package output;

/**
 * Type of OutputState's shared handler slot; the app reads and calls nothing on it.
 */
public interface OutputHandler {
}
