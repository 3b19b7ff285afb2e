/*
 * Requests MPIN generation. execute() sends the serialized DTO through AuthHeadersRequest, so the
 * call carries the access-token, location and device headers built there. It sets a
 * DefaultRetryPolicy of 50000 ms with one retry and queues the request. onError forwards errors to
 * the TaskCallback.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.CustomerMPINResetRequestDTO;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.callbacks3.TaskCallback;
import app.network6.BaseNetworkCallable;

public final class MpinGenerateTask extends BaseNetworkCallable {
    /**
     * The host is picked once at class load from ApblApplication.isProduction, and later changes
     * to that flag leave this URL as it is.
     */
    public static final String mpinGenerateUrl = (ApblApplication.isProduction ? "https://retailerapp.bank.example/" : "https://retailerportalsit.bank.example/qa/") + "co-sba/api/v1/secured/mpin/generate";
    public final TaskCallback callback = new TaskCallback(this, 18);
    public final CustomerMPINResetRequestDTO requestDto;

    public MpinGenerateTask(CustomerMPINResetRequestDTO requestDto) {
        this.requestDto = requestDto;
    }

    @Override
    public void execute() {
        String requestBody = new Gson().toJson(this.requestDto);
        TaskCallback taskCallback = this.callback;
        AuthHeadersRequest authHeadersRequest = new AuthHeadersRequest(mpinGenerateUrl, requestBody, taskCallback, taskCallback, ApblApplication.appContext);
        authHeadersRequest.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        ApblApplication.getInstance().addToRequestQueue(authHeadersRequest);
    }

    @Override
    public void onError(VolleyError error) {
        this.callback.onErrorResponse(error);
    }
}
