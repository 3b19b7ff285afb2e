package monitor;

/**
 * The one user-activity monitor of the process; the Aadhaar Pay midnight receiver creates it the
 * first time it relays the finish broadcast.
 */
public final class UserActivityMonitor {
    public static UserActivityMonitor instance;
}
