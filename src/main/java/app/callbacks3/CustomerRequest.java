/*
 * Fetches one customer record with an EncryptedJsonRequest whose URL has the customer id
 * substituted into a path template. The template is built from the class-wide baseUrl when the
 * instance is created. execute formats it, stores the result back in customerPath and submits the
 * request through SharedHelpers.o. Success, failure and onError all go to the same
 * ResponseDispatcher.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;
import app.util.CommonUtils2;

public final class CustomerRequest extends BaseNetworkCallable {
    public final ResponseDispatcher listener = new ResponseDispatcher(this,18);
    public final String customerId;
    /**
     * A template holding a %s slot for the id. It reads the static baseUrl, which is initialised
     * before any instance can be created.
     */
    public String customerPath = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "remittance-services/api/v1/customers/%s");

    public CustomerRequest(String customerId2) {
        this.customerId = customerId2;
    }

    @Override
    public void execute() {
        // Gson turns the id into a quoted JSON string, e.g. C1 becomes "C1".
        String requestBody = new Gson().toJson((Object) this.customerId);
        // The formatted path replaces the template. A later call formats a string without %s,
        // which String.format returns unchanged because extra arguments are ignored.
        this.customerPath = String.format(this.customerPath, new Object[]{this.customerId});
        ResponseDispatcher responseListener = this.listener;
        // Method code 0 is Volley's Request.Method.GET.
        EncryptedJsonRequest request = new EncryptedJsonRequest(0, this.customerPath, requestBody, responseListener, responseListener, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public void onError(VolleyError volleyError) {
        listener.onErrorResponse(volleyError);
    }

    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();
}
