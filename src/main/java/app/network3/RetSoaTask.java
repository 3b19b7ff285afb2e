/*
 * Requests a retailer statement of account by posting a StatementEmailRequest as JSON to
 * retSOA.action. When offline it reports NotOnlineError through the listener and sends nothing.
 * call always returns null.
 */
package app.network3;

import app.account.TaskResponseListener;
import app.dto.request.StatementEmailRequest;
import app.network6.ApbJsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class RetSoaTask implements Callable<Object> {
    /**
     * Static, so the portal URL is captured once at class initialisation.
     */
    public static final String retSoaUrl = ApblApplication.getRetailerPortalUrl().concat("retSOA.action");
    public final TaskResponseListener listener;
    public final StatementEmailRequest request;

    public RetSoaTask(StatementEmailRequest statementEmailRequest) {
        // Built with this task and 9, and given to the request as both callbacks.
        this.listener = new TaskResponseListener(this, 9);
        this.request = statementEmailRequest;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.request);
            // Method 1 is Volley's POST code.
            ApbJsonRequest request = new ApbJsonRequest(1, retSoaUrl, requestBody, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
