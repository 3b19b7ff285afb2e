/*
 * Requests the retailer certificate with a bodiless GET to downloadRetCert.action. When offline it
 * reports NotOnlineError and sends nothing. The result reaches callers only through the listener,
 * because call returns null.
 */
package app.network3;

import app.account.TaskResponseListener;
import app.network6.ApbJsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;

import java.util.concurrent.Callable;

public final class DownloadRetCertTask implements Callable<Object> {

    public static final String downloadRetCertUrl = ApblApplication.getRetailerPortalUrl().concat("downloadRetCert.action");
    public final TaskResponseListener listener;

    public DownloadRetCertTask() {
        // Built with this task and 3, and used as both callbacks.
        this.listener = new TaskResponseListener(this, 3);
    }

    @Override
    public Object call () {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        } else {
            // The (String) cast selects the request constructor overload that takes a String body.
            ApbJsonRequest request = new ApbJsonRequest(Request.Method.GET, downloadRetCertUrl, (String)null, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
