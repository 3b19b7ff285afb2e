/*
 * POSTs an app.dto2.SplitTxnRequest as JSON in an EncryptedJsonRequest to the endpoint base URL
 * plus the caller's endpoint, without custom headers. One TaskCallback per instance receives
 * success, errors and onError calls. execute makes a new request each time and hands it to
 * SharedHelpers.o.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class SplitTxnRequest extends BaseNetworkCallable {
    public final TaskCallback responseListener;
    /**
     * The DTO needs its full package name because this class has the same simple name.
     */
    public final app.dto2.SplitTxnRequest body;
    /**
     * Replaced by the constructor argument for every instance.
     */
    public String endpoint = "splitTxnRet";

    public SplitTxnRequest(app.dto2.SplitTxnRequest body2, String endpoint2) {
        this.responseListener = new TaskCallback(this,8);
        this.body = body2;
        this.endpoint = endpoint2;
    }

    @Override
    public void execute() {
        String url = baseUrl + endpoint;
        String requestBody = new Gson().toJson(this.body);
        TaskCallback callback = this.responseListener;
        // Method code 1 is Volley's Request.Method.POST.
        EncryptedJsonRequest request = new EncryptedJsonRequest(1, url, requestBody, callback, callback, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public void onError(VolleyError volleyError) {
        responseListener.onErrorResponse(volleyError);
    }

    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();
}
