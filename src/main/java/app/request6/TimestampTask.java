/*
 * Fetches the server timestamp. When offline, call() reports NotOnlineError. When online, it sends
 * an ApbJsonRequest with method code 0 and an empty body through SharedHelpers.p with 120000, 1
 * and 1.0f. It returns null either way.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;

import java.util.concurrent.Callable;

import app.callbacks3.TaskCallback;
import app.collections.unsigned.SharedHelpers;
import app.network6.ApbJsonRequest;

public final class TimestampTask implements Callable {
    public static final String timestampUrl = ApblApplication.getRetailerPortalUrl().concat("timestamp.action");
    public final TaskCallback callback = new TaskCallback(this, 16);

    @Override
    public Object call() {
        if (!AppUtils2.isNetworkOnline()) {
            this.callback.onErrorResponse(new NotOnlineError());
        } else {
            // There is no DTO here, so the body is the empty string.
            ApbJsonRequest stringRequest = new ApbJsonRequest(0, timestampUrl, "", this.callback, this.callback);
            SharedHelpers.p(120000, 1, 1.0f, stringRequest, stringRequest);
        }
        return null;
    }
}
