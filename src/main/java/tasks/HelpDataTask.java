package tasks;

import app.core.ResponseHandler;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;
import api.model.SessionInfo;

import java.util.concurrent.Callable;

/**
 * Posts the session as JSON to getSearchText.action (the help screen's data), answered as a SearchTextEvent. Success, failure and being offline are all reported through callback.
 */
public final class HelpDataTask implements Callable<Void> {
    public static final String URL = ApblApplication.getRetailerPortalUrl().concat("getSearchText.action");
    public final SessionInfo request;
    public final ResponseHandler callback = new ResponseHandler(this, 15);

    public HelpDataTask(SessionInfo request) { this.request = request; }

    @Override
    public final Void call() {
        if (!AppUtils2.isNetworkAvailable()) {
            this.callback.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.request);
            ApbJsonRequest apbJsonRequest = new ApbJsonRequest(1, URL, requestBody, this.callback, this.callback);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, apbJsonRequest, apbJsonRequest);
        }
        return null;
    }
}
