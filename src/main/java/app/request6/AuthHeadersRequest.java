/*
 * Builds the headers for an EncryptedJsonRequest each time they are read. getHeaders starts from
 * the parent's headers and adds the stored access token and, when a location is saved, the
 * location details. It also adds device, OS and app data and a new random session id, with most
 * values taken from AppUtils2 preferences.
 */
package app.request6;

import android.content.Context;
import android.os.Build;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

import app.callbacks3.TaskCallback;
import app.network6.EncryptedJsonRequest;
import text.StringUtils;

public final class AuthHeadersRequest extends EncryptedJsonRequest {
    public AuthHeadersRequest(String url, String body, TaskCallback listener, TaskCallback responseListener, Context context) {
        // Method code 1 matches POST in Volley's numbering, and the null and true arguments are
        // the same for every instance.
        super(1, url, body, listener, responseListener, null, true, context);
    }

    @Override
    public Map getHeaders() {
        Map headers = super.getHeaders();
        String accessToken = AppUtils2.getAccessToken();
        // Headers are written into the parent's own map and that same object is returned, so the
        // parent must hand back a HashMap or this cast throws ClassCastException.
        HashMap map = (HashMap) headers;
        map.put("x-access-token", accessToken);
        String locationRet = AppUtils2.getLocationRet();
        // Location headers are only sent when a location has been stored.
        if (!StringUtils.isEmpty(locationRet)) {
            map.put("location-ret", locationRet);
            map.put("latitude", AppUtils2.getLatitude());
            map.put("longitude", AppUtils2.getLongitude());
            map.put("location-cap-time", AppUtils2.getLocationCapTime());
            map.put("olm-id", AppUtils2.getPreference("OLM_ID", ""));
        }
        map.put("UUID", AppUtils2.getPreference("imei", ""));
        // A new id is made on every getHeaders call, so two reads of one request can differ.
        map.put("feSessionId", AppUtil.generateRandomId());
        map.put("actorType", "RET");
        map.put("Channel", "RAPP");
        // The number is sent only when the stored value is non-null and non-empty.
        if (AppUtils2.getPreference("mobileNo", "") != null
                && AppUtils2.getPreference("mobileNo", "").length() > 0) {
            map.put("mobileNo", AppUtils2.getPreference("mobileNo", ""));
        }
        map.put("DEVICE-NAME", StringUtils.join("/", Build.MANUFACTURER, Build.MODEL));
        map.put("IPADDRESS", AppUtils2.getIpAddress());
        map.put("OSVERSION", Build.VERSION.RELEASE);
        // Appending to "" turns the int into text, so 29 becomes "29".
        map.put("OSAPILEVEL", "" + Build.VERSION.SDK_INT);
        map.put("APB-APPVERSION", AppUtils2.getAppVersionName());
        return headers;
    }

    @Override
    public Map getParams() throws AuthFailureError {
        return super.getParams();
    }
}
