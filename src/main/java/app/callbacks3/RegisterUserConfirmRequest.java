/*
 * Posts a registration-confirmation payload through an encrypted JSON request to a fixed portal
 * action when execute runs. onError forwards errors to the same listener that receives responses,
 * so callers see a single channel for both outcomes, and the application context is handed to the
 * request.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.dto2.RegisterUserConfirmPayload;
import app.collections.unsigned.SharedHelpers;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class RegisterUserConfirmRequest extends BaseNetworkCallable {

    /**
     * Created with this during field initialization, before the constructor stores payload, so
     * payload is still null at that moment.
     */
    public final TaskCallback listener = new TaskCallback(this, 0);
    public static final String registerUserConfirmUrl = ApblApplication.getRetailerPortalUrl()
            .concat("registerUserConfirmEnc.action");

    public final RegisterUserConfirmPayload payload;

    public RegisterUserConfirmRequest(RegisterUserConfirmPayload payload) {
        this.payload = payload;
    }

    @Override
    public void execute() {
        String payloadStr = new Gson().toJson(payload);

        EncryptedJsonRequest request = new EncryptedJsonRequest(
                Request.Method.POST, registerUserConfirmUrl, payloadStr, listener, listener,
                ApblApplication.appContext);

        SharedHelpers.o(120000, 1, 1.0F, request, request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
