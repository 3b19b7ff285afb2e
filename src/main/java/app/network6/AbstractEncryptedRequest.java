/*
 * Volley POST request that sends its payload in encrypted form and hands back every successful
 * response as a JSONObject. Each getParams call makes a fresh random key, encrypts the payload
 * with it through AesGcmEncryptor, and encrypts the key through AssetRsaEncryptor. Because
 * encrypted is always true here, Volley's base getBody form-encodes those two fields as the body.
 * parseNetworkResponse turns any reply text into a JSONObject and deliverResponse passes it to the
 * first listener, while deliverError logs a server error body before Volley hands the error to the
 * second listener.
 */
package app.network6;

import android.content.Context;
import android.os.Build;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.garnerex.retailer.core.Keys;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.crypto.AesGcmEncryptor;
import app.crypto.AssetRsaEncryptor;
import analytics.AppHelpers;
import text.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract public class AbstractEncryptedRequest extends Request {
    private static final String LOG_TAG = "APBRequest3";
    public final Response.Listener listener;
    public final Context context;
    public final String payload;
    public final boolean encrypted;

    /**
     * The second listener goes to Volley as the error listener, and the first is kept for
     * successes. With caching off, Volley neither stores nor serves this response from its cache.
     * Only the payload length is logged, 0 for a null payload.
     */
    public AbstractEncryptedRequest(String url, String payload, CombinedResponseListener listener, CombinedResponseListener responseListener,
                                    Context context) {
        super(Method.POST, url, responseListener);
        setShouldCache(false);
        this.listener = listener;
        this.context = context;
        this.payload = payload;
        encrypted = true;
        ApbLogger.debug(LOG_TAG, "Payload length = " + (payload == null ? 0 : payload.length()));
        ApbLogger.info(LOG_TAG, "url:" + url);
    }

    @Override
    public final void deliverError(VolleyError error) {
        AppHelpers.logVolleyMessage(error, new StringBuilder("error = "), LOG_TAG);
        NetworkResponse response = error.networkResponse;
        // Only a ServerError that carries a response has a body to decode; its charset comes from
        // the headers, utf-8 when none is given, and a decoding failure is ignored so the error is
        // still delivered.
        if (error instanceof ServerError && response != null) {
            try {
                String errorData = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                ApbLogger.info(LOG_TAG, "error Response = " + errorData);
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Volley's base deliverError forwards the error to the error listener given in the
        // constructor.
        super.deliverError(error);
    }

    @Override
    public final void deliverResponse(Object response) {
        // The cast holds because parseNetworkResponse only reports success with a JSONObject.
        JSONObject jsonResponse = (JSONObject) response;
        ApbLogger.debug(LOG_TAG, " deliver Response = " + jsonResponse);
        listener.onResponse(jsonResponse);
    }


    @Override
    public final byte[] getBody() throws AuthFailureError {
        String paramsEncoding = "utf-8";

        byte[] body = null;
        String data = payload;
        if (encrypted) {
            // Volley's base getBody form-encodes the map from getParams, or returns null when that
            // map is null or empty.
            return super.getBody();
        }

        if (data != null) {
            try {
                body = data.getBytes(paramsEncoding);
            } catch (UnsupportedEncodingException uee) {
                ApbLogger.debug("AIRTEL_MONEY_REQUEST",
                        "Unsupported Encoding while trying to get the bytes of " + data + " using " + paramsEncoding);
                return null;
            }
        }
        return body;

    }

    @Override
    public final String getBodyContentType() {
        return encrypted ? "application/x-www-form-urlencoded" : "application/json";
    }


    @Override
    public Map getHeaders() {
        // The map is rebuilt on each call, so the headers reflect the preference values current at
        // that moment.
        HashMap map = new HashMap();
        boolean encrypted = this.encrypted;
        if (encrypted) {
            map.put("Content-Type", "application/x-www-form-urlencoded");
            map.put("x-access-token", AppUtils2.getAccessToken());
            map.put("User-Agent", AppUtil.getUserAgent());

        }
        String wanderaToken = AppUtils2.getLocation();
        // The five location headers are added together, and only when a non-empty location is
        // stored.
        if (!StringUtils.isEmpty(wanderaToken)) {
            map.put("location-ret", wanderaToken);
            map.put("latitude", AppUtils2.getLatitude());
            map.put("longitude", AppUtils2.getLongitude());
            map.put("location-cap-time", AppUtils2.getLocationCaptureTime());
            map.put("olm-id", AppUtils2.getPreference("OLM_ID", ""));
        }

        map.put("UUID", AppUtils2.getPreference("imei", ""));
        map.put("feSessionId", AppUtil.getSessionId());
        map.put("actorType", "RET");
        map.put("Channel", "RAPP");
        // mobileNo and each rd header below are sent only when the stored preference is non-empty,
        // with a missing one defaulting to "".
        if (!(AppUtils2.getPreference("mobileNo", "") == null || AppUtils2.getPreference("mobileNo", "").length() <= 0)) {
            map.put("mobileNo", AppUtils2.getPreference("mobileNo", ""));
        }
        map.put("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL));
        map.put("IPADDRESS", DeviceInfo.getIpAddress2());
        map.put("OSVERSION", Build.VERSION.RELEASE);
        map.put("OSAPILEVEL", "" + Build.VERSION.SDK_INT);
        map.put("APB-APPVERSION", "25.9.36");
        map.put("x-api-key", Keys.Companion.getApiKey());
        // deviceDetails needs both values, e.g. provider code P1 and model ID M2 give P1/M2; if
        // either is empty the header is left out.
        if (!(AppUtils2.getPreference("rdProviderCode", "") == null || AppUtils2.getPreference("rdProviderCode", "").length() <= 0 || AppUtils2.getPreference("rdModelID", "") == null || AppUtils2.getPreference("rdModelID", "").length() <= 0)) {
            map.put("deviceDetails", AppUtils2.getPreference("rdProviderCode", "") + "/" + AppUtils2.getPreference("rdModelID", ""));
        }
        if (!(AppUtils2.getPreference("rdServiceID", "") == null || AppUtils2.getPreference("rdServiceID", "").length() <= 0)) {
            map.put("rdServiceID", AppUtils2.getPreference("rdServiceID", ""));
        }
        if (!(AppUtils2.getPreference("rdServiceVersion", "") == null || AppUtils2.getPreference("rdServiceVersion", "").length() <= 0)) {
            map.put("rdServiceVersion", AppUtils2.getPreference("rdServiceVersion", ""));
        }
        if (!(AppUtils2.getPreference("rdCode", "") == null || AppUtils2.getPreference("rdCode", "").length() <= 0)) {
            map.put("rdCode", AppUtils2.getPreference("rdCode", ""));
        }


        // only header names are logged, the values include the access token and api key
        ApbLogger.debug(LOG_TAG, "request header2:" + map.keySet());
        return map;
    }

    @Override
    public Map getParams() throws AuthFailureError {
        if (encrypted) {
            try {
                // A fresh key on each call: removing the four dashes from the UUID string leaves
                // 32 hex characters.
                String key = UUID.randomUUID().toString().replace("-", "");
                String encryptMessage = AesGcmEncryptor.encrypt(payload, key);
                // Only the encrypted key goes into the params; the plain key stays local.
                String apbEncKey = AssetRsaEncryptor.encryptWithAssetKey(context, key);

                HashMap params = new HashMap<String, String>();
                params.put("data", encryptMessage);
                params.put("key", apbEncKey);
                return params;
            } catch (Exception e) {
                // Any failure in key generation or either encryption is logged, and the method
                // falls back to the base getParams, which returns null by default in Volley, so
                // getBody has no body to send.
                ApbLogger.error("AIRTEL_MONEY_REQUEST", "Failed to add params.", e);
            }
        }
        return super.getParams();
    }


        @Override
        public final Response parseNetworkResponse (NetworkResponse response){

            try {
                // Decoded with the response's charset, or utf-8 when the headers name none.
                String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
                JSONObject jsonObject;
                boolean jsonType = false;
                try {
                    jsonObject = new JSONObject(jsonString);
                    jsonType = true;
                } catch (JSONException e) {
                }
                // When the text is not a JSON object, a JSON array is tried next and wrapped under
                // data, e.g. [1,2] becomes {"data":[1,2]}.
                if (!jsonType) {
                    try {
                        JSONArray jsonArray = new JSONArray(jsonString);
                        jsonType = true;
                        jsonString = new JSONObject().put("data", jsonArray).toString();
                    } catch (JSONException e) {
                    }
                }
                // plain text responses are wrapped as {"data": ...}
                if (!jsonType) {
                    JSONObject convertJson = new JSONObject();
                    convertJson.put("data", jsonString);
                    jsonString = convertJson.toString();
                }
                ApbLogger.debug(LOG_TAG, "parse Response = " + jsonString);
                // On each path jsonString now holds JSON object text, e.g. plain OK became
                // {"data":"OK"}, so this parse rebuilds the result; an unknown charset or JSON
                // error turns into a ParseError instead of throwing.
                return Response.success(
                        new JSONObject(jsonString),
                        HttpHeaderParser.parseCacheHeaders(response));
            } catch (UnsupportedEncodingException e) {
                return Response.error(new ParseError(e));
            } catch (JSONException je) {
                return Response.error(new ParseError(je));
            }
        }
    }
