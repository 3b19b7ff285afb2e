/*
 * Posts an account-opening DTO as JSON to the customers collection endpoint. execute serializes
 * the body with Gson and sends it through a ContentHeaderRequest whose success and error callbacks
 * both go to one ApiResponseListener, then enqueues it. onError routes errors to that same
 * listener.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.auth.session.AccountOpeningRequestDTO;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;
import app.util.CommonUtils2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class CustomerCreateRequest extends BaseNetworkCallable {

    public final static String baseUrl = com.zalmevex.apblib.ApblApplication.getApiBaseUrl();
    /**
     * This URL has no placeholder, so it stays fixed and needs no constructor work.
     */
    public final String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "api/v1/sba/customers");

    public final AccountOpeningRequestDTO body;
    public final ApiResponseListener listener = new ApiResponseListener(this, 23);

    public CustomerCreateRequest(AccountOpeningRequestDTO body) {
        super();
        this.body = body;
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // The policy is set before enqueueing so the first attempt already uses it: 50000 ms, then
        // one retry with the timeout doubled to 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
