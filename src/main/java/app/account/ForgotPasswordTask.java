/*
 * Requests a password reset without encryption. It checks connectivity before doing anything else.
 * When offline it reports a NotOnlineError through the handler and builds no request. When online
 * it serialises the ForgetPasswordRequest with Gson and hands an ApbJsonRequest to
 * SharedHelpers.p.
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

/**
 * Posts the ForgetPasswordRequest as JSON to forgotPassword.action. call always returns null, so
 * outcomes arrive only through listener.
 */
public final class ForgotPasswordTask implements Callable<Object> {

    public final ForgetPasswordRequest request;
    public final ResponseHandler listener;

    public ForgotPasswordTask(ForgetPasswordRequest request) {
        // The handler, built with this task and 22, is both the success and the error callback of
        // the request.
        this.listener = new ResponseHandler(this, 22);
        this.request = request;
    }

    @Override
    public Object call() {
        // Offline returns early in effect: no body is serialised and nothing is sent.
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());

        } else {
            String requestBody = new Gson().toJson(this.request);
            // The URL is read from the portal setting on each call, not cached, so a changed
            // portal URL applies to the next call.
            String URL = ApblApplication.getRetailerPortalUrl().concat("forgotPassword.action");
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, URL, requestBody, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
