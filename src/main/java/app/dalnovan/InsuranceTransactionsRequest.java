/*
 * Fetches insurance transactions for a retailer. execute() serializes the VoltTxnLogRequest with
 * Gson and hands it to an EncryptedJsonRequest aimed at TRANSACTIONS_URL. Responses and failures
 * passed to onError both reach a ResponseDispatcher built with code 10.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

import txnlog.VoltTxnLogRequest;

public final class InsuranceTransactionsRequest extends BaseNetworkCallable {
    public static final String TRANSACTIONS_URL = ApblApplication.getApiBaseUrl().concat("v1/dalnovan/retailers/transactions/insurancetransactions/");
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 10);
    public final VoltTxnLogRequest request;

    public InsuranceTransactionsRequest(VoltTxnLogRequest voltTxnLogRequest) {
        this.request = voltTxnLogRequest;
    }

    @Override
    public final void execute() {
        String json = new Gson().toJson(this.request);
        // Method code 0 is paired here with a DTO body and a null parameter map; every other
        // request in this package that sends a DTO uses code 1.
        EncryptedJsonRequest request2 = new EncryptedJsonRequest(0, TRANSACTIONS_URL, json, this.listener, this.listener, null, ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request2, request2);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
