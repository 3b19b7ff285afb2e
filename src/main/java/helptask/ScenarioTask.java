package helptask;

import app.core.ResponseHandler;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;
import helpmodel.ScenarioRequest;

import java.util.concurrent.Callable;

/**
 * Posts the request as JSON to getScenario.action (the help decision tree of one scenario), answered as a ScenarioResponseEvent. Success, failure and being offline are all reported through callback.
 */
public final class ScenarioTask implements Callable<Void> {
    public static final String URL = ApblApplication.getRetailerPortalUrl().concat("getScenario.action");
    public final ScenarioRequest request;
    public final ResponseHandler callback = new ResponseHandler(this, 13);

    public ScenarioTask(ScenarioRequest request) { this.request = request; }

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
