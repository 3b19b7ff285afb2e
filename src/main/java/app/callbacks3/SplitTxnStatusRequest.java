/*
 * Sends a TxnRequestDTO as JSON in an EncryptedJsonRequest POST to the endpoint base URL followed
 * by the caller's endpoint. The request's success and error listeners and onError all lead to one
 * TaskCallback. No headers or connectivity check are added, and a new request is built per execute
 * call.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.dto2.TxnRequestDTO;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class SplitTxnStatusRequest extends BaseNetworkCallable {
    public final TxnRequestDTO body;
    /**
     * Overwritten in the constructor, so the caller's endpoint decides the URL suffix.
     */
    public String endpoint = "splitTxnRet";
    public final TaskCallback responseListener;

    public SplitTxnStatusRequest(TxnRequestDTO body2, String endpoint2) {
        this.responseListener = new TaskCallback(this,9);
        this.body = body2;
        this.endpoint = endpoint2;
    }

    @Override
    public void execute() {
        String url = baseUrl + endpoint;
        String requestBody = new Gson().toJson(this.body);
        TaskCallback callback = this.responseListener;
        // 1 is Volley's POST method code.
        EncryptedJsonRequest request = new EncryptedJsonRequest(1, url, requestBody, callback, callback, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public void onError(VolleyError volleyError) {
        responseListener.onErrorResponse(volleyError);
    }

    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();
}
