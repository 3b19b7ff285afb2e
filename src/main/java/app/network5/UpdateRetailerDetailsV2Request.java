/*
 * Posts a RetailerLoginRequest, turned into JSON by Gson, to updateUrl through an
 * EncryptedJsonRequest passed to SharedHelpers.o. onError forwards failures to the listener
 * created with this and 17.
 */
package app.network5;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

import app.account.TaskResponseListener;
import app.kyc.model.RetailerLoginRequest;

import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class UpdateRetailerDetailsV2Request extends BaseNetworkCallable {
    /**
     * Base chosen once at class load: the production host when isProduction is true, otherwise the
     * test host, with the same path for both.
     */
    public static final String updateUrl = (ApblApplication.isProduction ? "https://retailerapp.paybank.example/Retailer/" : "https://sit.paybank.example/ret150/").concat("ret/api/v1/retailers/update-retailer-details");
    public final TaskResponseListener listener = new TaskResponseListener(this, 17);
    public final RetailerLoginRequest request;

    public UpdateRetailerDetailsV2Request(RetailerLoginRequest retailerLoginRequest) {
        this.request = retailerLoginRequest;
    }

    @Override
    public final void execute() {
        // Fresh header map per execute: the Content-Type pair, contentId and feSessionId from
        // separate random-id calls, the current access token, and channel RAPP.
        HashMap headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json");
        headers.put("contentId", AppUtil.generateRandomId());
        headers.put("x-access-token", AppUtils2.getAccessToken());
        headers.put("feSessionId", AppUtil.generateRandomId());
        headers.put("channel", "RAPP");
        // The request object is read only here, so its state at execute time decides the body.
        EncryptedJsonRequest encryptedJsonRequest = new EncryptedJsonRequest(1, updateUrl, new Gson().toJson(this.request), this.listener, this.listener, headers, false, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(50000, 1, 1.0f, encryptedJsonRequest, encryptedJsonRequest);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
