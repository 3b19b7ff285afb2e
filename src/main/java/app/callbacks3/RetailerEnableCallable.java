/*
 * Posts a session-encryption payload as JSON when call runs, to a retailer-enable path that ends
 * in the given retailer id. Offline, listener receives NotOnlineError and nothing is sent. call
 * returns null in every case, so results reach the code only through listener.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.dto2.SessionEncryptionRequest;
import app.collections.unsigned.SharedHelpers;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class RetailerEnableCallable implements Callable {

    public static final String baseUrl = ApblApplication.getRetailerEndpointUrl();
    public final SessionEncryptionRequest payload;
    public final String retailerId;
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 27);

    public RetailerEnableCallable(SessionEncryptionRequest req, String retailerId) {
        this.payload = req;
        this.retailerId = retailerId;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }
        // retailerId is appended as is, with no encoding, so it must already be usable as a path
        // segment; a null id appends the text null.
        String retailerEnableUrl = baseUrl + "api/v1/premium-dmt/retailer/enable/" + retailerId;

        String payloadStr = new Gson().toJson(payload);
        ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, retailerEnableUrl, payloadStr, listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
