/*
 * Posts a name-validation DTO through an encrypted JSON request when execute runs, to a versioned
 * path on the retailer endpoint, and supplies the application context to the request. onError
 * forwards failures to the same listener that receives responses. No connectivity check is made in
 * this class, unlike the Callable requests beside it.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.dto2.NameValidationCheckDTO;
import app.collections.unsigned.SharedHelpers;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;
import app.util.CommonUtils2;

public final class NameValidationRequest extends BaseNetworkCallable {
    public final NameValidationCheckDTO payload;

    public final ResponseDispatcher listener = new ResponseDispatcher(this, 26);

    /**
     * Read once at class initialization from the endpoint getter, not from the portal getter that
     * most of this package uses.
     */
    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();

    public NameValidationRequest(NameValidationCheckDTO payload) {
        this.payload = payload;
    }

    @Override
    public void execute() {
        StringBuilder endpointBuilder = new StringBuilder();
        String url = CommonUtils2.appendTwoStrings(endpointBuilder, baseUrl, "api/v1/bene/name-validation/check");
        String payloadStr = new Gson().toJson(payload);
        EncryptedJsonRequest request = new EncryptedJsonRequest(
                Request.Method.POST, url, payloadStr, listener, listener, ApblApplication.getAppContext());
        SharedHelpers.o(50000, 1, 1.0F, request, request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
