package app.connectivity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RetryPolicy;

import app.network.RequestManager;

/**
 * Connectivity check and retry policy for the onboarding tasks' Volley requests.
 */
public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isOnline() {
        ConnectivityManager manager =
                (ConnectivityManager) RequestManager.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnectedOrConnecting();
    }

    /** 50 s timeout, one retry. */
    public static RetryPolicy defaultRetryPolicy() {
        return new DefaultRetryPolicy(50000, 1, 1.0f);
    }

    public static RetryPolicy retryPolicy() {
        return defaultRetryPolicy();
    }
}
