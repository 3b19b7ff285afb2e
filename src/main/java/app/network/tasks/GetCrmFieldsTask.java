/*
 * Callable that POSTs an empty body to getCRMFields.action when online, or passes NotOnlineError
 * to its ApiResponseListener when offline; responses and errors reach the same listener, and call
 * returns null.
 */
package app.network.tasks;

import app.apy.ApiResponseListener;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;

import java.util.concurrent.Callable;

import app.collections.unsigned.SharedHelpers;

public final class GetCrmFieldsTask implements Callable {
    /**
     * Resolved once at class load.
     */
    public static final String CRM_FIELDS_URL = ApblApplication.getRetailerPortalUrl().concat("getCRMFields.action");
    public final ApiResponseListener listener = new ApiResponseListener(this, 14);

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
        } else {
            // Nothing is serialized here; the body string is empty, so no payload is sent.
            final ApbJsonRequest request = new ApbJsonRequest(
                    Request.Method.POST,
                    CRM_FIELDS_URL,
                    "",
                    listener,
                    listener
            );
            SharedHelpers.p(120000, 1, 1f, request, request);
        }
        return null;
    }
}
