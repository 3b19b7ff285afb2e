/*
 * Asks for a training certificate to be emailed, posting an ActorEmailRequest as JSON to
 * emailTrainingCertificate.action. Connectivity is checked first; when offline, NotOnlineError
 * goes to the listener and nothing is sent. It always returns null.
 */
package app.network3;

import app.account.TaskResponseListener;
import app.dto.request.ActorEmailRequest;
import app.network6.ApbJsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class EmailTrainingCertificateTask implements Callable<Object> {

    public final ActorEmailRequest request;
    /**
     * Static, so the portal URL is read once when the class initialises.
     */
    public static final String emailTrainingCertificateUrl = ApblApplication.getRetailerPortalUrl().concat("emailTrainingCertificate.action");
    public final TaskResponseListener listener;

    public EmailTrainingCertificateTask(ActorEmailRequest request) {
        // Built with this task and 11, and passed as both callbacks of the request.
        listener = new TaskResponseListener(this, 11);
        this.request = request;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.request);
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, emailTrainingCertificateUrl, requestBody, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
