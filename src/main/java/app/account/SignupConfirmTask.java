/*
 * Confirms a sign-up with an encrypted JSON POST. execute serialises the SignUpConfirmRequest with
 * Gson and posts it to encSignupUserConfirm.action. The ResponseHandler made in the constructor
 * receives success, request failure and any error passed to onError.
 */
package app.account;

import app.core.ResponseHandler;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;
import app.request.SignUpConfirmRequest;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class SignupConfirmTask extends BaseNetworkCallable {

    public final SignUpConfirmRequest request;
    public final ResponseHandler listener;

    public SignupConfirmTask(SignUpConfirmRequest request) {
        // Built with this task and 26, and given to the request as both success and error
        // callback.
        this.listener = new ResponseHandler(this, 26);
        this.request = request;
    }

    @Override
    public final void execute() {
        String requestBody = new Gson().toJson(this.request);
        // A null request serialises under Gson to the text "null", and that text is still posted.
        String URL = ApblApplication.getRetailerPortalUrl().concat("encSignupUserConfirm.action");
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, URL, requestBody, this.listener, this.listener, ApblApplication.getAppContext());
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public final void onError(VolleyError error) {
        // Sends errors reported here down the same path as request failures.
        this.listener.onErrorResponse(error);
    }
}
