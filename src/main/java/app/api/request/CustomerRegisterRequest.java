/*
 * Posts a PurchaseRequest as JSON to the customer register endpoint. execute serializes the body
 * with Gson, builds a POST ContentHeaderRequest, applies the retry policy and hands it to the
 * application request queue. One ApiResponseListener takes the response and errors, including
 * those routed through onError.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.auth.session.PurchaseRequest;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;
import app.util.CommonUtils2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class CustomerRegisterRequest extends BaseNetworkCallable {

    public final static String baseUrl = com.zalmevex.apblib.ApblApplication.getApiBaseUrl();
    public final String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "api/v1/sba/customers/register");
    public final PurchaseRequest body;
    /**
     * Passed as both the response and the error listener, so every outcome of this request reaches
     * this one object.
     */
    public final ApiResponseListener listener = new ApiResponseListener(this, 28);

    public CustomerRegisterRequest(PurchaseRequest body) {
        super();
        this.body = body;
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // 50000 ms for the first attempt and one retry. The 1.0 backoff doubles the timeout to
        // 100000 ms for that retry.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
