/*
 * Adds a user agent, a random content id, a channel marker and the session and customer ids from
 * the shared session holder to the parent's headers. The referrer and mobile number are added only
 * when the referrer passes the holder check. Its public constructor passes URL, payload, two
 * listeners and a context to the parent, with no HTTP method argument.
 */
package app.network6;

import android.content.Context;

import app.auth.session.SessionHolder;

import com.zalmevex.apblib.util.AppUtil;
import com.android.volley.AuthFailureError;

import java.util.Map;

public final class SessionHeaderRequest extends AbstractEncryptedRequest {

    @Override
    public Map getHeaders() {
        Map headerParams = super.getHeaders();
        String userAgent = AppUtil.buildUserAgent();
        headerParams.put("User-Agent", userAgent);
        headerParams.put("ContentId", AppUtil.generateRandomId());
        headerParams.put("Channel", "RAPP");
        // Read from the holder when headers are built, so later session changes reach requests
        // that have not been sent yet.
        headerParams.put("sessionId", SessionHolder.sessionId);
        headerParams.put("customerId", SessionHolder.customerId);
        // Referrer and mobile number go together: both are added only when AppUtil.isNotNullOrNull
        // accepts the referrer, and neither otherwise.
        if(AppUtil.isNotNullOrNull(SessionHolder.referrer)) {
            headerParams.put("Referrer", SessionHolder.referrer);
            headerParams.put("customerMobileNum", SessionHolder.customerMobileNumber);
        }

        return headerParams;
    }

    @Override
    public Map getParams() throws AuthFailureError {

        return super.getParams();
    }

    protected SessionHeaderRequest() {
        // Every argument is null, so an instance built this way has no URL, payload, listeners or
        // context.
        super(null, null, null, null, null);
    }

    public SessionHeaderRequest(String url, String payload, CombinedResponseListener listener,
                                CombinedResponseListener responseListener, Context context) {
        super(url, payload, listener, responseListener, context);
    }
}
