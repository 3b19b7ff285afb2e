/*
 * Posts an OpModeRequest encrypted when execute runs, to the verification base URL plus verifyOtp.
 * errorListener serves as both the response and the error listener, and onError forwards failures
 * to it.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.dto2.OpModeRequest;
import app.collections.unsigned.SharedHelpers;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class VerifyOtpRequest extends BaseNetworkCallable {
    public final OpModeRequest payload;

    public final TaskCallback errorListener = new TaskCallback(this, 14);
    /**
     * Built once at class initialization by appending verifyOtp directly to the base URL, with no
     * separator.
     */
    public static final String verifyOtpUrl = ApblApplication.getAadharVerificationUrl().concat("verifyOtp");


    public VerifyOtpRequest(OpModeRequest dto) {
        this.payload = dto;
    }

    @Override
    public void execute() {

        String payloadStr = new Gson().toJson(payload);
        EncryptedJsonRequest request = new EncryptedJsonRequest(
                Request.Method.POST, verifyOtpUrl, payloadStr, errorListener, errorListener, ApblApplication.appContext);
        SharedHelpers.o(120000, 1, 1.0F, request, request);
    }

    @Override
    public void onError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
