/*
 * Requests a training certificate by posting an ActorRequest as JSON to
 * downloadTrainingCertificate.action. call checks connectivity first and, when offline, gives
 * NotOnlineError to the listener without sending. It always returns null.
 */
package app.network3;

import app.account.TaskResponseListener;
import app.dto.request.ActorRequest;
import app.network6.ApbJsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class DownloadTrainingCertificateTask implements Callable<Object> {

    public final ActorRequest request;
    /**
     * Static, so the portal URL is captured once when the class initialises.
     */
    public static final String downloadTrainingCertificateUrl = ApblApplication.getRetailerPortalUrl().concat("downloadTrainingCertificate.action");
    public final TaskResponseListener listener;

    public DownloadTrainingCertificateTask(ActorRequest request) {
        // Built with this task and 10, and used as both success and error callback.
        listener = new TaskResponseListener(this, 10);
        this.request = request;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        } else {
            // A null request still posts, as the text "null" that Gson produces for it.
            String requestBody = new Gson().toJson(this.request);
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, downloadTrainingCertificateUrl, requestBody, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
