/*
 * Starts a sign-up with an unencrypted JSON POST to signupUser.action. Its body type is
 * ForgetPasswordRequest. call checks connectivity first; when offline, NotOnlineError goes to the
 * handler and nothing is sent. call always returns null, so callers learn the outcome only from
 * the listener.
 */
package app.account;

import app.core.ResponseHandler;
import app.network6.ApbJsonRequest;
import app.request.ForgetPasswordRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class SignupTask implements Callable<Object> {

    public final ForgetPasswordRequest request;
    public final ResponseHandler listener;

    public SignupTask(ForgetPasswordRequest request) {
        // Built with this task and 27; the one object is both callbacks of the request.
        this.listener = new ResponseHandler(this, 27);
        this.request = request;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());

        } else {
            String requestBody = new Gson().toJson(this.request);
            // The portal URL is read on every call, and concat requires it to end with a
            // separator.
            String URL = ApblApplication.getRetailerPortalUrl().concat("signupUser.action");
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, URL, requestBody, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
