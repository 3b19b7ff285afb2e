/*
 * POSTs an AddBeneRequest as JSON through an ApbJsonRequest to baseUrl followed by the endpoint,
 * once a network check passes. Offline, it hands a NotOnlineError to its TaskCallback without
 * sending anything. call runs synchronously and always returns null, and outcomes flow only
 * through the TaskCallback, which serves as both listeners.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import app.dto2.AddBeneRequest;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class SendOtpCallable implements Callable {
    public final AddBeneRequest body;
    /**
     * Always overwritten by the constructor argument.
     */
    public String endpoint = "sendOTPRet";
    public final TaskCallback responseListener;

    public SendOtpCallable(AddBeneRequest body2, String endpoint2) {
        this.responseListener = new TaskCallback(this,7);
        this.body = body2;
        this.endpoint = endpoint2;
    }

    @Override
    public Object call() {
        boolean isNetworkAvailable = AppUtils2.isNetworkAvailable();
        TaskCallback callback = this.responseListener;
        if (!isNetworkAvailable) {
            // This error is delivered synchronously, before call returns.
            callback.onErrorResponse(new NotOnlineError());
        } else {
            String url = baseUrl + endpoint;
            String requestBody = new Gson().toJson(body);
            // 1 matches Volley's Request.Method.POST.
            ApbJsonRequest request = new ApbJsonRequest(1, url, requestBody, callback, callback);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }

    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();
}
