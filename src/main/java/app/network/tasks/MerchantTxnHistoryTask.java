/*
 * Network task that serializes a MerchantTxnHistoryRequest with Gson and POSTs it to
 * merchantTxnHistory.action as an EncryptedJsonRequest, with one ApiResponseListener taking both
 * responses and errors. Unlike the Callable tasks it has no online check of its own; it extends
 * BaseNetworkCallable, and its onError forwards any VolleyError to that listener.
 */
package app.network.tasks;

import app.apy.ApiResponseListener;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import complaint.MerchantTxnHistoryRequest;

import app.collections.unsigned.SharedHelpers;

public final class MerchantTxnHistoryTask extends BaseNetworkCallable {
    public static final String MERCHANT_TXN_HISTORY_URL = ApblApplication.getRetailerPortalUrl().concat("merchantTxnHistory.action");
    public final ApiResponseListener listener = new ApiResponseListener(this, 17);
    public final MerchantTxnHistoryRequest request;
    public MerchantTxnHistoryTask(final MerchantTxnHistoryRequest request) {
        this.request = request;
    }

    @Override
    public final void execute() {

        // The full serialized body is logged under MerTXHistoryTask before sending.
        final String body = new Gson().toJson(request);
        ApbLogger.log("MerTXHistoryTask", "Body = " + body);
        // Uses EncryptedJsonRequest, which also takes the application context, and is queued
        // through SharedHelpers.o rather than SharedHelpers.p.
        final EncryptedJsonRequest encryptedJsonRequest = new EncryptedJsonRequest(
                Request.Method.POST,
                MERCHANT_TXN_HISTORY_URL,
                body,
                listener,
                listener,
                ApblApplication.getAppContext()
        );
        SharedHelpers.o(120000, 1, 1f, encryptedJsonRequest, encryptedJsonRequest);

    }

    /**
     * Failure path for errors the base class hands over, routing them to the same listener as
     * request errors.
     */
    @Override
    public final void onError(final VolleyError e) {
        listener.onErrorResponse(e);
    }
}
