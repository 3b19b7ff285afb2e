/*
 * Posts an AccountOpenRequest as JSON to the customers endpoint path. execute serializes the body
 * with Gson, sends it as a POST ContentHeaderRequest and enqueues it. A single ApiResponseListener
 * handles the response and errors, including those forwarded by onError.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.auth.session.AccountOpenRequest;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class CustomerSubmitRequest extends BaseNetworkCallable {
    /**
     * The same path string as the account-opening create request, computed once at class
     * initialization because it is static.
     */
    public final static String url = com.zalmevex.apblib.ApblApplication.getApiBaseUrl().concat("api/v1/sba/customers");
    public final AccountOpenRequest body;
    public final ApiResponseListener listener = new ApiResponseListener(this, 24);

    public CustomerSubmitRequest(AccountOpenRequest body) {
        super();
        this.body = body;
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // 50000 ms first timeout with one retry; the 1.0 multiplier makes the retry timeout 100000
        // ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
