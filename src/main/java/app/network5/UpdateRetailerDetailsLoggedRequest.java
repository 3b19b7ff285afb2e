/*
 * Sends a FullProfileRequest as JSON to the details-update path under
 * ApblApplication.getRetailerAppUrl, through an EncryptedJsonRequest given to SharedHelpers.o,
 * logging the full body at debug level first. onError forwards any VolleyError to the same
 * listener.
 */
package app.network5;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import java.util.HashMap;

import app.account.TaskResponseListener;
import app.kyc.model.FullProfileRequest;

import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class UpdateRetailerDetailsLoggedRequest extends BaseNetworkCallable {
    /**
     * Read once at class load, so the retailer app URL returned then applies to every instance.
     */
    public static final String updateUrl = ApblApplication.getRetailerAppUrl().concat("ret/api/v1/retailers/update-retailer-details");
    public final TaskResponseListener listener = new TaskResponseListener(this, 18);
    public final FullProfileRequest request;

    public UpdateRetailerDetailsLoggedRequest(FullProfileRequest fullProfileRequest) {
        this.request = fullProfileRequest;
    }

    @Override
    public final void execute() {
        // contentId and feSessionId come from two separate generateRandomId calls, made afresh
        // each time execute runs.
        HashMap headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json");
        headers.put("contentId", AppUtil.generateRandomId());
        headers.put("x-access-token", AppUtils2.getAccessToken());
        headers.put("feSessionId", AppUtil.generateRandomId());
        headers.put("channel", "RAPP");
        String json = new Gson().toJson(this.request);
        // The whole serialized body is written to the debug log under tag TAG before the request
        // is built.
        ApbLogger.debug("TAG", " request " + json);
        EncryptedJsonRequest encryptedJsonRequest = new EncryptedJsonRequest(1, updateUrl, json, this.listener, this.listener, headers, false, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(50000, 1, 1.0f, encryptedJsonRequest, encryptedJsonRequest);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
