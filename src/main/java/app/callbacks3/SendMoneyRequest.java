/*
 * Sends a TransactionRequest as JSON in an EncryptedJsonRequest POST, with extra headers, to the
 * endpoint base URL plus a caller-chosen endpoint. The constructor creates the TaskCallback that
 * serves as both listeners and as the onError target. Every execute call builds a new header map,
 * request id and request, then hands the request to SharedHelpers.o.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.dto2.TransactionRequest;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

import java.util.HashMap;
import java.util.UUID;

public final class SendMoneyRequest extends BaseNetworkCallable {
    public final String accessToken;
    public final TransactionRequest body;
    /**
     * The constructor always assigns its own endpoint value over this default.
     */
    public String endpoint = "sendMoneyRet";
    public final TaskCallback responseListener;

    public SendMoneyRequest(TransactionRequest body2, String endpoint2, String accessToken) {
        this.responseListener = new TaskCallback(this, 6);
        this.body = body2;
        this.endpoint = endpoint2;
        this.accessToken = accessToken;
    }

    @Override
    public void execute() {
        String url = baseUrl + endpoint;
        String requestBody = new Gson().toJson(body);
        HashMap<String, String> headers = new HashMap<>();
        // Random per execute call, so retries of the same instance are told apart by X-Request-Id.
        headers.put("X-Request-Id", UUID.randomUUID().toString());
        headers.put("X-Access-Channel", "RAPP");
        String accessToken2 = this.accessToken;
        // A null token would throw on isEmpty. An empty one omits the authorization header, and
        // "t1" yields "Bearer t1".
        if (!accessToken2.isEmpty()) {
            headers.put("authorization", "Bearer " + accessToken2);
        }

        TaskCallback callback = this.responseListener;
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, url, requestBody, callback, callback, headers, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public void onError(VolleyError volleyError) {
        responseListener.onErrorResponse(volleyError);
    }

    /**
     * Class-level constant taken from getRetailerEndpointUrl when the class is initialised.
     */
    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();
}
