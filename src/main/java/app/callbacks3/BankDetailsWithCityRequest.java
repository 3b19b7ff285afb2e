/*
 * POSTs a SessionRequest as JSON through an ApbJsonRequest, but only when AppUtils2 reports a
 * network. Otherwise it reports a NotOnlineError directly to its ResponseDispatcher. call performs
 * the check and the send synchronously and always returns null, so results arrive only through the
 * dispatcher, which the request receives as both listeners.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.dto2.SessionRequest;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class BankDetailsWithCityRequest implements Callable {
    public final SessionRequest body;
    public final String city;
    public final ResponseDispatcher listener = new ResponseDispatcher(this,22);
    /**
     * Always replaced by the constructor's endpoint argument.
     */
    public String endpoint = "getBankDetailsWithCityRet";

    public BankDetailsWithCityRequest(SessionRequest body2, String city2, String endpoint2) {
        this.body = body2;
        this.city = city2;
        this.endpoint = endpoint2;
    }

    @Override
    public Object call() {
        boolean isNetworkAvailable = AppUtils2.isNetworkAvailable();
        ResponseDispatcher responseListener = this.listener;
        if (!isNetworkAvailable) {
            // The offline path never builds a request; the dispatcher gets the error immediately
            // on the calling thread.
            responseListener.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson((Object) this.body);
            // The endpoint URL is fetched on each call rather than cached in a static field.
            String url = ApblApplication.getRetailerEndpointUrl() + endpoint;
            // 1 is the value of Volley's Request.Method.POST.
            ApbJsonRequest request = new ApbJsonRequest(1, url, requestBody, responseListener, responseListener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
