/*
 * Creates an assisted-payment request record. execute() turns the PrIdGeneratorDto into JSON and
 * sends it as an EncryptedJsonRequest with method code 1 to ASSISTED_PAYMENT_REQUESTS_URL, adding
 * only the channel RAPP parameter. Successes, request failures and errors routed through onError
 * all reach one ResponseDispatcher built with code 14.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.PrIdGeneratorDto;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class AssistedPaymentRequestCreate extends BaseNetworkCallable {
    public static final String ASSISTED_PAYMENT_REQUESTS_URL = ApblApplication.getApiBaseUrl().concat("assisted-payment/api/v1/assisted-payment-requests");
    /**
     * Passed as both listener arguments of the request, so this one dispatcher handles every
     * outcome.
     */
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 14);
    public final PrIdGeneratorDto request;

    public AssistedPaymentRequestCreate(PrIdGeneratorDto requestBody) {
        this.request = requestBody;
    }

    @Override
    public final void execute() {
        String json = new Gson().toJson(this.request);
        EncryptedJsonRequest request2 = new EncryptedJsonRequest(1, ASSISTED_PAYMENT_REQUESTS_URL, json, this.listener, this.listener, androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("channel", "RAPP"), ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request2, request2);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
