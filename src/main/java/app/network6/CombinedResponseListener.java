/*
 * Joins Volley's success and error listener types so that one object can be passed as both
 * callbacks.
 */
package app.network6;

import com.android.volley.Response;

public interface CombinedResponseListener extends Response.Listener, Response.ErrorListener {
}
