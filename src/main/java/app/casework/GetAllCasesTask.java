/*
 * Fetches case history from the retailer portal. When offline, call reports a NotOnlineError to
 * its ResponseHandler. Otherwise it turns the HistoryRequestBuilder into JSON with Gson and sends
 * it through SharedHelpers.p to one of two URLs picked by mode. Both URLs are built once at class
 * load from a single read of the portal base URL, and the handler fills both callback positions of
 * the request.
 */
package app.casework;

import app.core.ResponseHandler;
import app.dialogs2.HistoryRequestBuilder;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class GetAllCasesTask implements Callable<Void> {
    public static final String GET_ALL_CASES_URL;
    public static final String GET_ALL_CUSTOMER_CASES_URL;
    public final ResponseHandler callback;
    public int mode;
    public final HistoryRequestBuilder request;

    static {
        String baseUrl = ApblApplication.getRetailerPortalUrl();
        GET_ALL_CASES_URL = baseUrl.concat("getAllCases.action");
        GET_ALL_CUSTOMER_CASES_URL = baseUrl.concat("getAllCustomerCases.action");
    }

    public GetAllCasesTask(HistoryRequestBuilder request, int mode) {
        // The -1 default is always overwritten by the mode argument three lines later.
        this.mode = -1;
        this.callback = new ResponseHandler(this, 12);
        this.request = request;
        this.mode = mode;
    }

    @Override
    public final Void call() {
        if (!AppUtils2.isNetworkAvailable()) {
            this.callback.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.request);
            // Mode 0 selects getAllCases.action and 1 selects getAllCustomerCases.action; any
            // other value sends nothing and calls no handler method, yet call still returns null.
            int i = this.mode;
            if (i == 0) {
                ApbJsonRequest apbJsonRequest = new ApbJsonRequest(1, GET_ALL_CASES_URL, requestBody, this.callback, this.callback);
                app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, apbJsonRequest, apbJsonRequest);
            } else if (i == 1) {
                ApbJsonRequest apbJsonRequest2 = new ApbJsonRequest(1, GET_ALL_CUSTOMER_CASES_URL, requestBody, this.callback, this.callback);
                app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, apbJsonRequest2, apbJsonRequest2);
            }
        }
        return null;
    }
}
