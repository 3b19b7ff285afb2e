/*
 * Posts a StatementRequest as JSON to acqLog.action. When offline it reports NotOnlineError
 * through a TaskResponseListener instead of sending. call returns null, so outcomes reach callers
 * only through that listener.
 */
package app.network3;

import app.account.TaskResponseListener;
import app.dto.request.StatementRequest;
import app.network6.ApbJsonRequest;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class AcqLogTask implements Callable<Object> {
    /**
     * Static, so the portal URL is read once when the class initialises; later changes to that URL
     * do not reach this task.
     */
    public static final String acqLogUrl = ApblApplication.getRetailerPortalUrl().concat("acqLog.action");
    public final TaskResponseListener listener;
    public final StatementRequest request;

    public AcqLogTask(StatementRequest statementRequest) {
        // Built with this task and 7, and used as both callbacks of the request.
        this.listener = new TaskResponseListener(this, 7);
        this.request = statementRequest;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.request);
            // 1 is Volley's POST method code.
            ApbJsonRequest request = new ApbJsonRequest(1, acqLogUrl, requestBody, this.listener, this.listener);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
