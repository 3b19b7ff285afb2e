/*
 * Sends a password-reset confirmation as an encrypted JSON POST. execute serialises the
 * CreatePasswordRequest with Gson and posts it to encForgotPasswordConfirm.action on the retailer
 * portal. Success and failure both arrive at the one ResponseHandler built in the constructor.
 */
package app.account;

import app.core.ResponseHandler;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;
import app.request.CreatePasswordRequest;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class ForgotPasswordConfirmTask extends BaseNetworkCallable {

    public final CreatePasswordRequest body;
    public final ResponseHandler listener;

    public ForgotPasswordConfirmTask(CreatePasswordRequest body) {
        // Built with this task and 21, and passed twice to the request, once as the success
        // callback and once as the error callback.
        this.listener = new ResponseHandler(this, 21);
        this.body = body;
    }

    @Override
    public final void execute() {
        String requestBody = new Gson().toJson(this.body);
        // concat adds no separator, so the portal URL must already end with one for the action
        // name to form a valid path.
        String URL = ApblApplication.getRetailerPortalUrl().concat("encForgotPasswordConfirm.action");
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, URL, requestBody, this.listener, this.listener, ApblApplication.getAppContext());
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public final void onError(VolleyError error) {
        // Any VolleyError given here goes to the same handler that receives request failures.
        this.listener.onErrorResponse(error);
    }
}
