/*
 * Deletes a favourite beneficiary by POSTing a FavoriteBeneRequest as JSON to baseUrl followed by
 * the endpoint, but only when a network is available. When offline, a NotOnlineError goes straight
 * to the ResponseDispatcher. call works synchronously and always returns null, and the dispatcher
 * receives both the success and the error callbacks from the ApbJsonRequest.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.dto2.FavoriteBeneRequest;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class DeleteBeneficiaryRequest implements Callable {
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 19);
    public final FavoriteBeneRequest body;
    /**
     * Overwritten by the constructor argument for every instance.
     */
    public String endpoint = "deleteBeneRet";

    public DeleteBeneficiaryRequest(FavoriteBeneRequest body2, String endpoint2) {
        this.body = body2;
        this.endpoint = endpoint2;
    }

    @Override
    public Object call() {
        boolean isNetworkAvailable = AppUtils2.isNetworkAvailable();
        ResponseDispatcher responseListener = this.listener;
        if (!isNetworkAvailable) {
            // No request is sent offline; the dispatcher reports the error at once.
            responseListener.onErrorResponse(new NotOnlineError());
        } else {
            String url = baseUrl + endpoint;
            String requestBody = new Gson().toJson((Object) body);
            // 1 equals Volley's Request.Method.POST.
            ApbJsonRequest request = new ApbJsonRequest(1, url, requestBody, responseListener, responseListener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }

    public static final String baseUrl = ApblApplication.getRetailerPortalUrl();
}
