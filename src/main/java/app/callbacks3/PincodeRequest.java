/*
 * Looks up a pincode by substituting it into a path template under an environment-dependent
 * baseUrl and sending an EncryptedJsonRequest. execute formats the template, stores the result
 * back in pincodePath and submits the request via SharedHelpers.o. Every response and error,
 * including those passed to onError, reaches one ResponseDispatcher.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;
import app.util.CommonUtils2;

public final class PincodeRequest extends BaseNetworkCallable {
    public final ResponseDispatcher listener = new ResponseDispatcher(this,23);
    public final String pincode;
    /**
     * Holds a %s slot for the pincode, filled later by execute.
     */
    public String pincodePath = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "api/v1/pincodes/%s");

    public PincodeRequest(String pincode2) {
        this.pincode = pincode2;
    }

    @Override
    public void execute() {
        // Gson quotes the value, e.g. 110001 as a String becomes "110001".
        String requestBody = new Gson().toJson((Object) this.pincode);
        // Once formatted, the template is gone. A repeat call formats a string without %s, which
        // String.format returns unchanged.
        this.pincodePath = String.format(this.pincodePath, new Object[]{this.pincode});
        ResponseDispatcher responseListener = this.listener;
        EncryptedJsonRequest request = new EncryptedJsonRequest(0, this.pincodePath, requestBody, responseListener, responseListener, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request, request);
    }

    @Override
    public void onError(VolleyError volleyError) {
        listener.onErrorResponse(volleyError);
    }

    /**
     * Three-way choice: production uses one host; otherwise an environment of "uat", in any letter
     * case, selects the UAT host, and anything else selects the SIT host.
     * ApblApplication.environment must be non-null outside production.
     */
    public static final String baseUrl = (ApblApplication.isProduction ? "https://portal.payments.example/RetailerPortal/" : ApblApplication.environment.equalsIgnoreCase("uat") ? "https://uat.payments.example/retuat60/" : "https://sit.payments.example/ret150/");
}
