/*
 * Creates a case on the retailer portal when called. With no network it reports a NotOnlineError
 * to its ResponseHandler and sends nothing. Otherwise it turns the request into JSON with Gson and
 * hands an ApbJsonRequest for createCase.action to SharedHelpers.p. The same handler fills both
 * callback positions of that request, and call always returns null.
 */
package app.casework;

import app.core.ResponseHandler;
import app.dialogs2.CreateCaseRequest;
import app.network6.ApbJsonRequest;
import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import java.util.concurrent.Callable;

public final class CreateCaseTask implements Callable<Void> {
    public static final String CREATE_CASE_URL = ApblApplication.getRetailerPortalUrl().concat("createCase.action");
    public final CreateCaseRequest request;
    /**
     * The second argument is this task's fixed code; the other case tasks use 10, 11 and 12.
     */
    public final ResponseHandler callback = new ResponseHandler(this, 9);

    public CreateCaseTask(CreateCaseRequest request) { this.request = request; }

    @Override
    public final Void call() {
        if (!AppUtils2.isNetworkAvailable()) {
            this.callback.onErrorResponse(new NotOnlineError());
        } else {
            String requestBody = new Gson().toJson(this.request);
            ApbJsonRequest apbJsonRequest = new ApbJsonRequest(1, CREATE_CASE_URL, requestBody, this.callback, this.callback);
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, apbJsonRequest, apbJsonRequest);
        }
        return null;
    }
}
