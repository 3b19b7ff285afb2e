/*
 * Asks the server to send an insurance policy SMS. execute() serializes the
 * InsuranceSendPolicySMSRequestDto with Gson and posts it as an EncryptedJsonRequest, method code
 * 1, to COMMUNICATION_URL. Results and errors passed to onError go to a ResponseDispatcher built
 * with code 11.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.InsuranceSendPolicySMSRequestDto;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class InsuranceSmsRequest extends BaseNetworkCallable {
    public static final String COMMUNICATION_URL = ApblApplication.getApiBaseUrl().concat("v1/insurance/retailer/communication/");
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 11);
    public final InsuranceSendPolicySMSRequestDto request;

    public InsuranceSmsRequest(InsuranceSendPolicySMSRequestDto insuranceSendPolicySMSRequestDto) {
        this.request = insuranceSendPolicySMSRequestDto;
    }

    @Override
    public final void execute() {
        String json = new Gson().toJson(this.request);
        // Unlike the assisted-payment requests, null is passed for the parameter map, so no
        // channel value is added here.
        EncryptedJsonRequest request2 = new EncryptedJsonRequest(1, COMMUNICATION_URL, json, this.listener, this.listener, null, ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request2, request2);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
