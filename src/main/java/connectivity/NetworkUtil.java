package connectivity;

import com.android.volley.RetryPolicy;

/**
 * The profile-upgrade tasks' names for app.connectivity.NetworkUtil.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isNetworkAvailable() {
        return app.connectivity.NetworkUtil.isOnline();
    }

    public static RetryPolicy getRetryPolicy() {
        return app.connectivity.NetworkUtil.defaultRetryPolicy();
    }
}
