/*
 * Puts a user agent, a device id under contentId and a fixed channel marker on top of the parent's
 * headers. All constructor arguments pass straight to the parent.
 */
package app.network6;

import android.content.Context;

import com.zalmevex.apblib.util.AppUtil;
import com.android.volley.AuthFailureError;

import java.util.HashMap;
import java.util.Map;

import app.callbacks3.TaskCallback;

public final class ChannelHeaderRequest extends EncryptedJsonRequest {

    public ChannelHeaderRequest(int method, String requestUrl, String requestPayload,
                                TaskCallback responseListener, TaskCallback errorListener, Context context) {
        super(method, requestUrl, requestPayload, responseListener, errorListener, context);
    }

    @Override
    public Map getHeaders() {
        // The parent's map is changed in place and then returned, so any parent entry with the
        // same key is replaced by the values set below.
        Map headerParams = super.getHeaders();
        HashMap headerMap = new HashMap<String, String>();
        headerMap.put("contentId", AppUtil.generateDeviceId());
        String userAgent = AppUtil.buildUserAgent();
        headerMap.put("User-Agent", userAgent);
        headerParams.putAll(headerMap);
        headerParams.put("channel", "RAPP");

        return headerParams;
    }

    @Override
    public Map getParams() throws AuthFailureError {

        return super.getParams();
    }
}
