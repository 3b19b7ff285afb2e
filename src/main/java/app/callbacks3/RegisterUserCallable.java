/*
 * Posts a registration payload as JSON to a fixed portal action when call runs, or reports
 * NotOnlineError to listener when offline. The same TaskCallback is both the response and the
 * error listener, and call returns null on every path.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.dto2.RegisterUserPayload;
import app.collections.unsigned.SharedHelpers;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class RegisterUserCallable implements Callable {

    /**
     * Concatenated once at class initialization, so a portal URL changed later is not picked up.
     */
    public static final String registerUserUrl = ApblApplication.getRetailerPortalUrl().concat("registerUserRet.action");
    public final RegisterUserPayload payload;
    public final TaskCallback listener = new TaskCallback(this, 1);

    public RegisterUserCallable(RegisterUserPayload payload) {
        this.payload = payload;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }

        String payloadStr = new Gson().toJson(payload);
        ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, registerUserUrl, payloadStr, listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);

        return null;
    }
}
