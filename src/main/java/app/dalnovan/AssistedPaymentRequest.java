/*
 * Submits an assisted payment. execute() serializes the DTO given to the constructor with Gson and
 * sends it as an EncryptedJsonRequest to ASSISTED_PAYMENT_URL, with method code 1 and a parameter
 * map holding only channel RAPP. The request's results and any error passed to onError all reach
 * the same ResponseDispatcher, built with code 13.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.DalnoVanPaymentRequestDTO;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class AssistedPaymentRequest extends BaseNetworkCallable {
    public static final String ASSISTED_PAYMENT_URL = ApblApplication.getApiBaseUrl().concat("assisted-payment/api/v1/assisted-payment");
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 13);
    public final DalnoVanPaymentRequestDTO request;

    public AssistedPaymentRequest(DalnoVanPaymentRequestDTO dalnoVanPaymentRequestDTO) {
        this.request = dalnoVanPaymentRequestDTO;
    }

    @Override
    public final void execute() {
        // The DTO is serialized when execute runs, so changes made to it after construction are
        // still sent.
        String json = new Gson().toJson(this.request);
        EncryptedJsonRequest request2 = new EncryptedJsonRequest(1, ASSISTED_PAYMENT_URL, json, this.listener, this.listener, androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("channel", "RAPP"), ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request2, request2);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
