package statement;

import app.apy.ApiResponseListener;
import app.network6.ApbJsonRequest;
import com.android.volley.Request;
import com.google.gson.Gson;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;

import java.util.concurrent.Callable;

import requests.StatementRequestDTO;

/**
 * Sends a customer's statement request to customerSOAWeb.action (the path ApiResponseListener's
 * kind 8 logs); the answer is posted as a CustomerSOAEvent.
 */
public final class StatementRequestTask implements Callable {
    public static final String CUSTOMER_SOA_URL = ApblApplication.getRetailerPortalUrl().concat("customerSOAWeb.action");
    public final ApiResponseListener listener = new ApiResponseListener(this, 8);
    public final StatementRequestDTO request;

    public StatementRequestTask(StatementRequestDTO request) {
        this.request = request;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
        } else {
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, CUSTOMER_SOA_URL, new Gson().toJson(this.request), listener, listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1f, request, request);
        }
        return null;
    }
}
