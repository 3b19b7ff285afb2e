/*
 * Abstract listener for both Volley JSONObject replies and errors.
 */
package app.net;

import com.android.volley.Response;

import org.json.JSONObject;

public abstract class ApbResponseListener implements Response.Listener<JSONObject>, Response.ErrorListener {
}
