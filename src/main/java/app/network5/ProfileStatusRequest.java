/*
 * Builds a body-less EncryptedJsonRequest to statusUrl, with the access token, a fresh session id
 * and channel RAPP as headers, and passes it to SharedHelpers.o. Errors reported through onError
 * reach the same TaskResponseListener that the request was given.
 */
package app.network5;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.VolleyError;

import java.util.HashMap;

import app.account.TaskResponseListener;

import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class ProfileStatusRequest extends BaseNetworkCallable {
    /**
     * Chosen once, when the class loads, from ApblApplication.isProduction; a later change to that
     * flag does not alter it.
     */
    public static final String statusUrl = (ApblApplication.isProduction ? "https://retailerapp.paybank.example/Retailer/" : "https://sit.paybank.example/ret150/").concat("ret/api/v1/retailers/myprofile/update/status");
    public final TaskResponseListener listener = new TaskResponseListener(this, 16);

    @Override
    public final void execute() {
        HashMap hashMap = new HashMap();
        hashMap.put("x-access-token", AppUtils2.getAccessToken());
        hashMap.put("feSessionId", AppUtil.generateRandomId());
        hashMap.put("channel", "RAPP");
        EncryptedJsonRequest encryptedJsonRequest = new EncryptedJsonRequest(0, statusUrl, null, this.listener, this.listener, hashMap, ApblApplication.appContext);
        app.collections.unsigned.SharedHelpers.o(30000, 1, 1.0f, encryptedJsonRequest, encryptedJsonRequest);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
