/*
 * Callable that POSTs the caller's QueryParams as JSON to fetchDistTxnCRM.action when online, or
 * reports NotOnlineError to its ApiResponseListener when offline; call returns null in both cases.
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

import complaint.QueryParams;

import java.util.concurrent.Callable;

import app.collections.unsigned.SharedHelpers;

public final class FetchDistTxnCrmTask implements Callable {
    public static final String FETCH_DIST_TXN_CRM_URL = ApblApplication.getRetailerPortalUrl().concat("fetchDistTxnCRM.action");
    public final ApiResponseListener listener = new ApiResponseListener(this, 20);
    public final QueryParams request;

    public FetchDistTxnCrmTask(final QueryParams request) {
        this.request = request;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
        } else {
            // These two calls change the caller's QueryParams object itself, so the changes appear
            // in the serialized body and stay on the object after call returns.
            request.setSelectArrayDefault();
            request.sortByEntryDateTimeDesc();
            final String body = new Gson().toJson(request);
            ApbLogger.log("SRListFetchTask", "Body = " + body);
            // This local request shadows the QueryParams field for the rest of the block; the
            // field is not read again.
            final ApbJsonRequest request = new ApbJsonRequest(
                    Request.Method.POST,
                    FETCH_DIST_TXN_CRM_URL,
                    body,
                    listener,
                    listener
            );
            SharedHelpers.p(120000, 1, 1f, request, request);
        }
        return null;
    }
}
