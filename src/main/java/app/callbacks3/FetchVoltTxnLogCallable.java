/*
 * Sends a VoltTxnLogRequest as a JSON POST to a fixed portal action when call runs, and reports
 * NotOnlineError to listener instead when offline. call always returns null, so responses and
 * errors reach the code only through listener, which is passed as both listener arguments of the
 * request.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.collections.unsigned.SharedHelpers;
import txnlog.VoltTxnLogRequest;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class FetchVoltTxnLogCallable implements Callable {
    public final TaskCallback listener = new TaskCallback(this, 3);

    /**
     * Computed once at class initialization, so it reflects the portal URL at that moment.
     */
    public static final String fetchVoltTxnLogUrl = ApblApplication.getRetailerPortalUrl().concat("fetchVoltTxnLog.action");
    public final VoltTxnLogRequest payload;

    public FetchVoltTxnLogCallable(VoltTxnLogRequest req) {
        this.payload = req;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }

        String payloadStr = new Gson().toJson(payload);

        final ApbJsonRequest
                request = new ApbJsonRequest(
                Request.Method.POST, fetchVoltTxnLogUrl, payloadStr, listener, listener);

        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
