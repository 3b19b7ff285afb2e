/*
 * Asks for the retailer certificate to be emailed, posting a SessionEmailRequest as JSON to
 * emailRetCert.action. When offline it reports NotOnlineError through the listener and builds no
 * request. It always returns null.
 */
package app.network3;

import app.account.TaskResponseListener;
import app.dto.request.SessionEmailRequest;
import app.network6.ApbJsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class EmailRetCertTask implements Callable<Object> {

    public final SessionEmailRequest request;
    /**
     * Computed once at class initialisation, so a later change to the portal URL does not reach
     * this task.
     */
    public static final String emailRetCertUrl = ApblApplication.getRetailerPortalUrl().concat("emailRetCert.action");
    public final TaskResponseListener listener;

    public EmailRetCertTask(SessionEmailRequest request) {
        // Built with this task and 4; the same object receives both outcomes.
        listener = new TaskResponseListener(this, 4);
        this.request = request;
    }

    @Override
    public Object call () {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.request);
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, emailRetCertUrl, requestBody, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
