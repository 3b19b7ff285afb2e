/*
 * Posts an OpModeRequest as JSON in an EncryptedJsonRequest to one fixed URL. Unlike its sibling
 * requests, the endpoint cannot be chosen by the caller. The per-instance ResponseDispatcher is
 * both listener and onError target, and execute builds a new request per call.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.dto2.OpModeRequest;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class GenerateOtpRequest extends BaseNetworkCallable {
    public final OpModeRequest body;
    /**
     * Created with this request and a fixed integer, then shared by execute and onError.
     */
    public final ResponseDispatcher listener = new ResponseDispatcher(this,24);

    public GenerateOtpRequest(OpModeRequest aadharOtpRequest) {
        this.body = aadharOtpRequest;
    }

    @Override
    public void execute() {
        String requestBody = new Gson().toJson(body);
        ResponseDispatcher responseListener = this.listener;
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, generateOtpUrl, requestBody, responseListener, responseListener, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public void onError(VolleyError volleyError) {
        listener.onErrorResponse(volleyError);
    }

    /**
     * Built once at class initialisation by appending "generateOtp" to the verification base URL.
     */
    public static final String generateOtpUrl = ApblApplication.getAadharVerificationUrl().concat("generateOtp");
}
