/*
 * Callable that, when online, serializes the caller's MipTxnRequest with Gson, logs it under
 * MIPTXTask and POSTs it to mipMerchantTXN.action; offline, it sends NotOnlineError straight to
 * its ApiResponseListener. The same listener takes success and error replies, and call returns
 * null in every path.
 */
package app.network.tasks;

import app.apy.ApiResponseListener;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.Request;
import com.google.gson.Gson;

import complaint.MipTxnRequest;

import java.util.concurrent.Callable;

import app.collections.unsigned.SharedHelpers;

public final class MipTxnTask implements Callable {
    public static final String MIP_TXN_URL = ApblApplication.getRetailerPortalUrl().concat("mipMerchantTXN.action");
    public final ApiResponseListener listener = new ApiResponseListener(this, 16);
    public final MipTxnRequest request;

    public MipTxnTask(final MipTxnRequest request) {
        this.request = request;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
        } else {
            final String body = new Gson().toJson(request);
            ApbLogger.log("MIPTXTask", "Body = " + body);
            // The local named request shadows the MipTxnRequest field, which is not read after the
            // body is built.
            final ApbJsonRequest request = new ApbJsonRequest(
                    Request.Method.POST,
                    MIP_TXN_URL,
                    body,
                    listener,
                    listener
            );
            SharedHelpers.p(120000, 1, 1f, request, request);
        }
        return null;
    }
}
