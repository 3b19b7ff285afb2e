/*
 * Validates a customer. execute() serializes the ValidateCustRequestDto with Gson and posts it as
 * an EncryptedJsonRequest, method code 1, to VALIDATION_URL, with channel RAPP and a fresh
 * contentId as parameters. Results go to a CustomerValidationListener that holds this request and
 * reads its stage, so responses and failures passed to onError are delivered only while stage is
 * 100.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.ValidateCustRequestDto;
import com.zalmevex.apblib.util.AppUtil;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

import java.util.HashMap;

public final class ValidateCustomerRequest extends BaseNetworkCallable {
    public static final String VALIDATION_URL = ApblApplication.getApiBaseUrl().concat("v1/dalnovan/customer/validation");
    public final CustomerValidationListener listener;
    public final ValidateCustRequestDto request;
    public int stage = -999;

    public ValidateCustomerRequest(ValidateCustRequestDto requestBody) {
        // The listener keeps a reference to this request and reads only its stage, which is set to
        // 100 before the constructor returns.
        this.listener = new CustomerValidationListener(this);
        this.request = requestBody;
        this.stage = 100;
    }

    @Override
    public final void execute() {
        String json = new Gson().toJson(this.request);
        HashMap<String, String> newParamMap = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("channel", "RAPP");
        newParamMap.put("contentId", AppUtil.generateRandomId());
        EncryptedJsonRequest request2 = new EncryptedJsonRequest(1, VALIDATION_URL, json, this.listener, this.listener, newParamMap, ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request2, request2);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
