/*
 * When online, posts the SessionHeader, serialized by Gson, to resetMpinUrl; otherwise it reports
 * NotOnlineError to the listener at once. call always returns null, so results arrive only through
 * the listener.
 */
package app.network5;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

import app.account.TaskResponseListener;
import app.kyc.model.SessionHeader;

import app.network6.ApbJsonRequest;

public final class ResetMpinTask implements Callable {
    /**
     * Computed once at class load, so every task uses the portal URL in effect at that moment.
     */
    public static final String resetMpinUrl = ApblApplication.getRetailerPortalUrl().concat("resetMpinRet.action");
    public final TaskResponseListener errorListener = new TaskResponseListener(this, 12);
    public final SessionHeader request;
    public boolean forceSend;

    public ResetMpinTask(SessionHeader sessionHeader) {
        this.request = sessionHeader;
    }

    @Override
    public final Object call() {
        boolean online = AppUtils2.isOnline();
        TaskResponseListener listener = this.errorListener;
        if (online) {
            // The same listener is passed twice, so it handles both replies and errors.
            ApbJsonRequest apbJsonRequest = new ApbJsonRequest(1, resetMpinUrl, new Gson().toJson(this.request), listener, listener);
            app.collections.unsigned.SharedHelpers.p(50000, 1, 1.0f, apbJsonRequest, apbJsonRequest);
        } else {
            listener.onErrorResponse(new NotOnlineError());
        }
        return null;
    }

    public ResetMpinTask(SessionHeader sessionHeader, int i) {
        this.request = sessionHeader;
        this.forceSend = true;
    }
}
