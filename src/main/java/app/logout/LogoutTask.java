/*
 * Runs the logout call as a Callable. Online, it serializes the session object to JSON with Gson
 * and builds a POST to the portal's appLogOut.action, with one TaskResponseListener as both
 * success and error listener. Offline, that listener gets a NotOnlineError at once. call always
 * returns null.
 */
package app.logout;

import app.account.TaskResponseListener;
import session.ChannelSession;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.garnerex.retailer.feature.logout.task.FlowDecision;
import com.google.gson.Gson;
import java.util.concurrent.Callable;
import app.collections.unsigned.SharedHelpers;

public final class LogoutTask implements Callable<Void> {
    public static final String logoutUrl = ApblApplication.getRetailerPortalUrl().concat("appLogOut.action");
    public final ChannelSession request;
    public final FlowDecision flowDecision;

    public final TaskResponseListener callback = new TaskResponseListener(this, 2);

    public LogoutTask(final ChannelSession request, FlowDecision flowDecision) {
        this.request = request;
        this.flowDecision = flowDecision;
    }

    @Override
    public final Void call() {
        if (AppUtils2.isOnline()) {
            String requestStr = new Gson().toJson(request);
            ApbJsonRequest byteArrayRequest =
                    new ApbJsonRequest(
                            Request.Method.POST,
                            logoutUrl,
                            requestStr,
                            callback,
                            callback
                    );

            // The request goes in twice, along with 120000, 1 and 1.0F.
            SharedHelpers.p(120000, 1, 1.0F, byteArrayRequest, byteArrayRequest);
        } else {
            // No request is built offline; the error goes straight to the same callback as network
            // errors would.
            callback.onErrorResponse(new NotOnlineError());
        }

        return null;
    }
}
