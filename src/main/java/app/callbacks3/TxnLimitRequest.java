/*
 * Fetches transaction limits by POSTing a CafRequestDTO as JSON through an ApbJsonRequest to one
 * fixed URL, but only when a network is available. When offline, the TaskCallback receives a
 * NotOnlineError immediately. call is synchronous, always returns null, and reports results only
 * through that callback.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import app.dto2.CafRequestDTO;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class TxnLimitRequest implements Callable {
    public final CafRequestDTO body;
    /**
     * Created alongside the instance with this request and a fixed integer; it serves as both
     * listeners.
     */
    public final TaskCallback listener = new TaskCallback(this,10);

    public TxnLimitRequest(CafRequestDTO body2) {
        this.body = body2;
    }

    @Override
    public Object call() {
        boolean isNetworkAvailable = AppUtils2.isNetworkAvailable();
        TaskCallback responseListener = this.listener;
        if (!isNetworkAvailable) {
            responseListener.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson((Object) this.body);
            // The URL is the fixed class constant, so this request has no endpoint override.
            ApbJsonRequest request = new ApbJsonRequest(1, txnLimitUrl, requestBody, responseListener, responseListener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }

    /**
     * Built once at class initialisation by appending "txnLimit.action" to the endpoint base URL.
     */
    public static final String txnLimitUrl = ApblApplication.getRetailerEndpointUrl().concat("txnLimit.action");
}
