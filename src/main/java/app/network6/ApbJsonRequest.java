/*
 * Sends a JSON request through Volley's JsonRequest, which carries the given JSON string as the
 * body. getHeaders adds the access token unless it is turned off, plus device, session and
 * optional location headers, with caller headers applied last. The reply must be a JSON object,
 * which goes to the stored listener; any other body becomes a ParseError for the error listener.
 */
package app.network6;

import android.os.Build;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DeviceInfo;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import text.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ApbJsonRequest extends JsonRequest {
/**
 * The first constructor sets this to true; only the second lets callers leave the token out.
 */
public final boolean useAccessToken;
public final Response.Listener listener;
/**
 * Both constructors set this to false, so getHeaders never overrides Content-Type.
 */
public final boolean formEncoded;
/**
 * The first constructor leaves this null, so no extra headers are added.
 */
public HashMap extraHeaders;
    /**
     * Stores the listener as well as passing it to super, because deliverResponse calls the stored
     * copy; logs the payload and URL.
     */
    public ApbJsonRequest(int method,
                   String url,
                   String jsonrequest,
                   CombinedResponseListener listener,
                   CombinedResponseListener errorlistener) {
        super(method, url, jsonrequest, listener, errorlistener);
        this.setShouldCache(false);
        this.listener = listener;
        this.useAccessToken = true;
        this.formEncoded = false;
        ApbLogger.debug("BankRequest", "Payload = " + jsonrequest);

        ApbLogger.info("BankRequest", "url:" + url);
    }

    /**
     * Logs and then hands off to super so the error listener still gets the error.
     */
    @Override
    public void deliverError(VolleyError error) {
        ApbLogger.info("BankRequest", "error:" + error);
        super.deliverError(error);
    }

    /**
     * The cast holds because parseNetworkResponse returns a JSONObject on success.
     */
    @Override
    public void deliverResponse(Object response) {
        JSONObject json = (JSONObject) response;
        listener.onResponse(json);
    }

    /**
     * Builds a fresh map per call with the same device and session headers as the encrypted
     * request, but sends the IP address as IPADDRESS; extra headers go in last and replace
     * same-named entries, the token included.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<String, String>();
        if (useAccessToken) {
            map.put("x-access-token", AppUtils2.getAccessToken());
        }
        if (formEncoded) {
            map.put("Content-Type", "application/x-www-form-urlencoded");
        }
            /*location headers starts*/
            String locationRet = AppUtils2.getLocationRet();
            // Location and olm-id are added only when a location result is stored.
            if (!StringUtils.isNullOrEmpty(locationRet)) {
                map.put("location-ret", locationRet);
                map.put("latitude", AppUtils2.getLatitude());
                map.put("longitude", AppUtils2.getLongitude());
                map.put("location-cap-time", AppUtils2.getLocationCapTime());
                /*location headers ends*/

                /*olm-id header*/
                map.put("olm-id", AppUtils2.getPreference("OLM_ID",""));
            }
            /* device and session headers */
            map.put("UUID", AppUtils2.getPreference("imei",""));
            map.put("feSessionId", AppUtil.getFeSessionId());
            map.put("actorType", "RET");
            map.put("Channel", "RAPP");

            /*other headers*/
            if (AppUtils2.getPreference("mobileNo","") != null && AppUtils2.getPreference("mobileNo","").length() > 0) {
                map.put("mobileNo", AppUtils2.getPreference("mobileNo",""));
            }
            map.put("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL));
            map.put("IPADDRESS", DeviceInfo.getIpAddress2());
            String androidOS = Build.VERSION.RELEASE;
            map.put("OSVERSION", androidOS);
            int aOSAPILevel = Build.VERSION.SDK_INT;
            map.put("OSAPILEVEL", "" + aOSAPILevel);
            map.put("APB-APPVERSION", "25.9.36");
            // deviceDetails needs both the provider code and the model ID, and is sent as
            // "provider/model".
            if (AppUtils2.getPreference("rdProviderCode","") != null && AppUtils2.getPreference("rdProviderCode","").length() > 0 && AppUtils2.getPreference("rdModelID","") != null && AppUtils2.getPreference("rdModelID","").length() > 0) {
                map.put("deviceDetails", AppUtils2.getPreference("rdProviderCode","") + "/" + AppUtils2.getPreference("rdModelID",""));
            }
            if (AppUtils2.getPreference("rdServiceID","") != null && AppUtils2.getPreference("rdServiceID","").length() > 0) {
                map.put("rdServiceID", AppUtils2.getPreference("rdServiceID",""));
            }
            if (AppUtils2.getPreference("rdServiceVersion","") != null && AppUtils2.getPreference("rdServiceVersion","").length() > 0) {
                map.put("rdServiceVersion", AppUtils2.getPreference("rdServiceVersion",""));
            }
            if (AppUtils2.getPreference("rdCode","") != null && AppUtils2.getPreference("rdCode","").length() > 0) {
                map.put("rdCode", AppUtils2.getPreference("rdCode",""));
            }
            map.put("appVersion", "25.9.36");
            map.put("osApiLevel", "" + aOSAPILevel);
            map.put("osVersion", androidOS);
            map.put("deviceUUID", AppUtils2.getPreference("imei",""));

        if(extraHeaders!=null){
            for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) extraHeaders.entrySet()) {
                map.put(entry.getKey(), entry.getValue());
            }
        }

        // the access token is left out of the log
        Map<String, String> loggedHeaders = new HashMap<String, String>(map);
        loggedHeaders.remove("x-access-token");
        ApbLogger.debug("BankRequest", "request header:" + loggedHeaders);
        return map;
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from the Content-Type response header; UTF-8 is used when none
            // is given.
            String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "utf-8"));
            ApbLogger.debug("BankRequest", "response:" + jsonString);
            // Only a JSON object is accepted; an array or plain text throws JSONException and
            // returns a ParseError, which Volley delivers to the error listener.
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        } catch (IllegalStateException e) {
            return Response.error(new ParseError(e));
        }
    }
    /**
     * Works like the first constructor, but also takes extra headers and whether to send the
     * access token.
     */
    public ApbJsonRequest(int method, String url, String jsonrequest, CombinedResponseListener listener, CombinedResponseListener errorlistener, HashMap extraHeaders, boolean useAccessToken ) {
        super(method, url, jsonrequest, listener, errorlistener);
        this.setShouldCache(false);
        this.listener = listener;
        this.useAccessToken = useAccessToken;
        this.formEncoded = false;
        this.extraHeaders = extraHeaders;
        ApbLogger.info("BankRequest", "Payload = " + jsonrequest + " : URL = " + url);
    }
}
