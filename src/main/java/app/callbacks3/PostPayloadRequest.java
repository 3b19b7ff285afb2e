/*
 * Serializes the payload and posts it encrypted to the verification base URL itself, with no path
 * appended, when execute runs. errorListener is passed as both the response and the error listener
 * of the request, and onError forwards failures to it as well, so one callback sees every outcome.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.dto2.VerifyKycAadharRequest;
import app.collections.unsigned.SharedHelpers;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class PostPayloadRequest extends BaseNetworkCallable {

    public final TaskCallback errorListener = new TaskCallback(this, 13);

    /**
     * Evaluated once at class initialization and used unchanged as the full request URL.
     */
    public static final String baseUrl = ApblApplication.getAadharVerificationUrl();
    public final VerifyKycAadharRequest payload;

    public PostPayloadRequest(VerifyKycAadharRequest verifyKycRequest) {
        this.payload = verifyKycRequest;
    }

    @Override
    public void execute() {
        String payloadStr = new Gson().toJson(payload);

        EncryptedJsonRequest
                request = new EncryptedJsonRequest(
                Request.Method.POST, baseUrl, payloadStr, errorListener, errorListener, ApblApplication.appContext);

        SharedHelpers.o(120000, 1, 1.0F, request, request);
    }

    @Override
    public void onError(VolleyError error) {
        errorListener.onErrorResponse(error);
    }
}
