/*
 * Sends a RefundRequest as JSON in an EncryptedJsonRequest POST to the endpoint URL plus a
 * caller-chosen endpoint, with no extra headers. The one ResponseDispatcher per instance handles
 * success, failure and onError. execute does no connectivity check and builds a new request each
 * time it runs.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.dto2.RefundRequest;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class EnquiryDmtRequest extends BaseNetworkCallable {
    public final RefundRequest body;
    public final ResponseDispatcher listener = new ResponseDispatcher(this,20);
    /**
     * The constructor always replaces this default.
     */
    public String endpoint = "enquiryDmtTransaction";

    public EnquiryDmtRequest(RefundRequest body2, String endpoint2) {
        this.body = body2;
        this.endpoint = endpoint2;
    }

    @Override
    public void execute() {
        // baseUrl comes from getRetailerEndpointUrl, read once at class initialisation.
        String url = baseUrl + endpoint;
        String requestBody = new Gson().toJson(body);
        ResponseDispatcher responseListener = this.listener;
        EncryptedJsonRequest request = new EncryptedJsonRequest(Request.Method.POST, url, requestBody, responseListener, responseListener, ApblApplication.appContext);
        // The same request object is passed twice to SharedHelpers.o.
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public void onError(VolleyError volleyError) {
        listener.onErrorResponse(volleyError);
    }

    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();
}
