/*
 * Volley request that sends its body either as form parameters or as raw JSON, and parses the
 * reply as a JSONObject. formEncoded sets the body, the Content-Type, whether the session token
 * header is added and whether getParams builds parameters from the JSON string through
 * RequestManager. deliverResponse clears the stored token when the reply carries code 999998, then
 * hands the reply to the success listener. Caching is off, and the URL, the headers with the token
 * masked and each response go to the debug log.
 */
package app.net;

import android.content.Context;

import app.log.DialogUtils2;
import app.network.RequestManager;
import session.SessionManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApbJsonRequest extends Request<JSONObject> {

    /**
     * Extra headers merged after the defaults, so they can replace Content-Type or the token; may
     * be null.
     */
    public final HashMap headers;
    public final Context context;
    /**
     * Success listener; deliverResponse calls it for every parsed reply.
     */
    public final Response.Listener enoughToScrollUp;
    public final boolean formEncoded;
    /**
     * Sent as the raw UTF-8 body when not form encoded; otherwise the source for getParams.
     */
    public final String jsonRequest;

    /**
     * The first argument is the HTTP method passed to Volley.
     */
    public ApbJsonRequest(
            int scrollState,
            String url,
            String jsonRequest,
            Response.Listener listener,
            Response.ErrorListener errorListener,
            HashMap headers,
            boolean isFormEncoded,
            Context context
    ) {
        super(scrollState, url, errorListener);
        setShouldCache(false);
        enoughToScrollUp = listener;
        this.context = context;
        this.jsonRequest = jsonRequest;
        this.formEncoded = isFormEncoded;
        this.headers = headers;
        DialogUtils2.logDebug("NETWORK_REQUEST", "URL = " + url);
    }

    /**
     * Always method 1, which Volley's Request.Method defines as POST, and always form encoded.
     */
    public ApbJsonRequest(
            String url,
            String jsonRequest,
            Response.Listener scrollState,
            Response.ErrorListener visibilityThreshold,
            HashMap headers,
            Context context
    ) {
        super(1, url, visibilityThreshold);
        setShouldCache(false);
        this.enoughToScrollUp = scrollState;
        this.context = context;
        this.jsonRequest = jsonRequest;
        this.formEncoded = true;
        this.headers = headers;
        DialogUtils2.logDebug("NETWORK_REQUEST", "URL = " + url);
    }


    @Override
    public final void deliverResponse(JSONObject response) {
        DialogUtils2.logDebug("NETWORK_REQUEST", "Response = " + response.toString());
        String sessionCode = "";
        if (response.has("meta")) {
            try {
                // A missing meta or code makes this throw; the error is logged and sessionCode
                // stays empty.
                sessionCode = response.getJSONObject("meta").getString("code");
            } catch (JSONException e) {
                DialogUtils2.logException("APBRequest2", e.getMessage(), e);
            }

        }

        // "999998" means the session has expired, so the stored token is cleared
        if (response.optString("errorCode").equals("999998")) {
            SessionManager.setToken("");
            enoughToScrollUp.onResponse(response);
        } else if (sessionCode.equals(("999998"))) {
            SessionManager.setToken("");
            enoughToScrollUp.onResponse(response);

        } else {
            enoughToScrollUp.onResponse(response);
        }
    }


    @Override
    public final String getBodyContentType() {

        if (formEncoded) {
            return "application/x-www-form-urlencoded";
        } else {
            return "application/json";
        }
    }

    @Override
    public final byte[] getBody() throws com.android.volley.AuthFailureError {

        if (formEncoded) {
            // Volley's default body encodes the map from getParams.
            return super.getBody();
        } else {
            try {
                // A null jsonRequest sends no body.
                return jsonRequest == null ? null : jsonRequest.getBytes("utf-8");
            } catch (UnsupportedEncodingException uee) {
                DialogUtils2.logError(
                        "NETWORK_REQUEST",
                        "Unsupported Encoding while trying to get the bytes of " + jsonRequest + " using " +
                                "utf-8"
                );
                return null;
            }
        }
    }

    @Override
    public final Map getHeaders() {

        HashMap<String, String> headers = new HashMap<>();
        if (formEncoded) {
            headers.put("Content-Type", "application/x-www-form-urlencoded");
            // The token is left out only for URLs ending in v1/onboarding/otp; JSON requests never
            // get it here.
            if (!getUrl().endsWith("v1/onboarding/otp")) {
                headers.put("x-access-token", SessionManager.getSessionToken());
            }
        } else {
            headers.put("Content-Type", "application/json");
        }
        // Caller headers are copied last, so they replace defaults with the same name.
        if (this.headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.headers.entrySet()) {
                headers.put((String) entry.getKey(), (String) entry.getValue());
            }
        }

        // the access token is masked so that it does not end up in the log
        HashMap<String, String> loggedHeaders = new HashMap<>(headers);
        if (loggedHeaders.containsKey("x-access-token")) {
            loggedHeaders.put("x-access-token", "****");
        }
        DialogUtils2.logDebug("NETWORK_REQUEST", "Headers = " + loggedHeaders.toString());
        return headers;
    }

    @Override
    public final Map getParams() throws AuthFailureError {

        if (formEncoded) {
            // Parameters come from the JSON string and the context; for JSON bodies Volley's
            // default is used, and getBody never calls it.
            return RequestManager.getInstance().buildParams(context, jsonRequest);
        }
        return super.getParams();
    }

    @Override
    public final Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // Charset comes from the Content-Type header; UTF-8 is used when none is given.
            String jsonString = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers, "utf-8")
            );
            return Response.success(
                    new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response)
            );

        } catch (UnsupportedEncodingException | JSONException e) {
            // A bad charset or a body that isn't JSON becomes a ParseError for the error listener.
            return Response.error(new ParseError(e));
        }
    }
}
