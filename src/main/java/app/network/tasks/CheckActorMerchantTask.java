/*
 * Callable that, when online, POSTs a JSON session request with a freshly generated random session
 * id to the retailer portal's checkActorIsMerchant.action endpoint; offline, it reports
 * NotOnlineError to the listener at once. Responses and errors go to the same ApiResponseListener,
 * and call returns null either way.
 */
package app.network.tasks;

import app.apy.ApiResponseListener;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import complaint.SessionRequest;

import java.util.concurrent.Callable;

import app.collections.unsigned.SharedHelpers;

public final class CheckActorMerchantTask implements Callable {
    /**
     * Built once, when the class loads, from the retailer portal base URL.
     */
    public static final String CHECK_ACTOR_MERCHANT_URL = ApblApplication.getRetailerPortalUrl()
            .concat("checkActorIsMerchant.action");
    public final ApiResponseListener listener = new ApiResponseListener(this, 18);

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
        } else {
            final SessionRequest sessionRequest = new SessionRequest();
            // A new id is made on each call, so repeated calls send different bodies.
            sessionRequest.setSessionId(AppUtil.generateRandomId());

            final String body = new Gson().toJson(sessionRequest);

            final ApbJsonRequest request = new ApbJsonRequest(
                    Request.Method.POST,
                    CHECK_ACTOR_MERCHANT_URL,
                    body,
                    listener,
                    listener
            );
            SharedHelpers.p(120000, 1, 1f, request, request);
        }
        return null;
    }
}
