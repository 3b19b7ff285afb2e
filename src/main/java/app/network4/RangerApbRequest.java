/*
 * Volley POST request that turns any response body into a JSONObject. The JSON payload is
 * AES-encrypted with a fresh random key and IV. That key and IV are then RSA-encrypted with a
 * public key from the app's assets, and both results are sent as form fields. Headers carry an
 * access token decrypted from preferences, followed by any extra headers from the caller. Server
 * error bodies are logged before the error reaches the error listener.
 */
package app.network4;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;

import app.log.DialogUtils2;

import crypto.CryptoUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import analytics.AnalyticsLogger;

import aes.AesCipher;

import app.bridge3.AppUtil;

import app.crypto2.RsaEncryptor;

import app.onboarding3.ApiResponseListener;

public final class RangerApbRequest extends Request<JSONObject> {

    public final Response.Listener listener;
    public final String payload;

    public final Context context;

    public final HashMap extraHeaders;
    public final boolean encrypted;

    public RangerApbRequest(final String url, final String payload, final ApiResponseListener listener, final ApiResponseListener errorListener, final HashMap extraHeaders, final Activity appCompatActivity) {
        super(Method.POST, url, errorListener);
        // Volley will not cache this request's response.
        this.setShouldCache(false);
        this.listener = listener;
        this.context = appCompatActivity;
        this.payload = payload;
        this.extraHeaders = extraHeaders;
        // Every instance built here takes the encrypted branches of getBody, getBodyContentType,
        // getParams and getHeaders.
        this.encrypted = true;

        DialogUtils2.debug("RangerAPBRequest", "Payload = " + payload);
        DialogUtils2.debug("RangerAPBRequest", "URL = " + url);

    }




    @Override
    public void deliverError(VolleyError error) {
        DialogUtils2.warn("RangerAPBRequest", "error = " + error.getMessage());

        NetworkResponse response = error.networkResponse;
        // Only a ServerError that has a response carries a body to log. The body is decoded with
        // the charset from its headers, or UTF-8 if none is given.
        if (error instanceof ServerError && response != null) {
            try {
                String res = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                DialogUtils2.warn("RangerAPBRequest", "error Response = " + res);

            } catch (UnsupportedEncodingException e1) {
                DialogUtils2.warn("RangerAPBRequest", "Something went wrong!!");

            }
        }

        // The base implementation passes the error on to the error listener given to the
        // constructor.
        super.deliverError(error);
    }

    @Override
    public void deliverResponse(JSONObject response) {
        DialogUtils2.debug("RangerAPBRequest", " deliver Response = " + response);

        listener.onResponse(response);
    }


    @Override
    public byte[] getBody() throws AuthFailureError {
        String payload = this.payload;
        if (encrypted) {
            // The base getBody URL-encodes the map from getParams, so the body holds the form
            // fields data and key.
            return super.getBody();
        } else {
            try {
                return payload == null ? null : payload.getBytes("utf-8");
            } catch (UnsupportedEncodingException uee) {
                DialogUtils2.debug("BANK_MONEY_REQUEST", "Unsupported Encoding while trying to get the bytes of " + payload + " using utf-8");
                return null;
            }
        }
    }

    @Override
    public String getBodyContentType() {
        if (encrypted) {
            return "application/x-www-form-urlencoded";
        } else {
            return "application/json";
        }


    }

    @Override
    public Map getParams() throws AuthFailureError {
        // getParams runs each time the base getBody builds the body, so each call draws a new AES
        // key and IV.
        if (encrypted) {
            try {
                // The key is 32 random hex characters. The IV is the epoch milliseconds followed
                // by a nonce.
                String aesKey = AesCipher.randomKey(32);
                // Timestamp.getTime returns the same millisecond count, so this is
                // currentTimeMillis as decimal text.
                String aesIv = new Timestamp(System.currentTimeMillis()).getTime() + AesCipher.ivSuffix();
                String encPayload = AesCipher.encrypt(aesKey, payload, aesIv);
                final JSONObject object = new JSONObject();
                object.put("aesKey", aesKey);
                object.put("aesIv", aesIv);

                final AssetManager fileManager = context.getAssets();
                final InputStream apbKeyContent = fileManager.open("apbpublic.key");
                final byte[] keyInBytes = AppUtil.readStream(apbKeyContent);
                // The key and IV travel together as one JSON object, encrypted with the RSA public
                // key read from the apbpublic.key asset.
                final String encCeksStr = RsaEncryptor.encrypt(object.toString(), keyInBytes);

                final Map<String, String> params = new HashMap<>();
                params.put("data", encPayload);
                params.put("key", encCeksStr);
                return params;
            } catch (final Exception e) {
                // Any failure, such as a missing key asset, is logged and the base getParams
                // result is used instead. In Volley that result is null, which leaves the request
                // with no body.
                DialogUtils2.error("BANK_MONEY_REQUEST", "Failed to add params.", e);
            }
        }
        return super.getParams();
    }


    @Override
    public Response parseNetworkResponse(NetworkResponse response) {
        try {
            // parseCharset uses the charset from the response's Content-Type, falling back to
            // UTF-8.
            String responseString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            boolean isJson = false;
            try {
                // A JSON object is kept as is, a JSON array is wrapped under "data", and any other
                // text becomes a string under "data". For example, "[1,2]" gives {"data":[1,2]}
                // and "OK" gives {"data":"OK"}.
                new JSONObject(responseString);
                isJson = true;
            } catch (JSONException e) {
                try {
                    responseString = new JSONObject().put("data", new JSONArray(responseString)).toString();
                    isJson = true;
                } catch (JSONException e1) {
                }
            }

            if (!isJson) {
                final JSONObject object = new JSONObject();
                object.put("data", responseString);
                responseString = object.toString();
            }
            DialogUtils2.debug("RangerAPBRequest", "parse Response = " + responseString);

            return Response.success(new JSONObject(responseString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // An unknown charset named in the headers ends here as a ParseError.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }


    @Override
    public Map getHeaders() {
        Map params = new HashMap();
        if (encrypted) {
            // Set here as well, matching getBodyContentType.
            params.put("Content-Type", "application/x-www-form-urlencoded");

            final SharedPreferences prefs = AnalyticsLogger.prefs;

            String value = "";
            final String token = prefs.getString("token", "");
            try {
                // If decryption fails, the header is sent with an empty token. A missing stored
                // token also starts as "".
                value = CryptoUtils.decrypt(token, AnalyticsLogger.secretKey, AnalyticsLogger.ivSpec);
            } catch (Exception e) {

            }
            params.put("x-access-token", value);
        }
        if (extraHeaders != null) {
            // Copied after the defaults, so an extra header with the same name, such as
            // x-access-token, replaces the value set above.
            for (Map.Entry<?, ?> entry : ((HashMap<?, ?>) extraHeaders).entrySet()) {
                params.put(entry.getKey(), entry.getValue());
            }
        }
        // Header values carry the access token, so only the names are logged.
        DialogUtils2.debug("RangerAPBRequest", "request header2:" + params.keySet());
        return params;
    }


}
