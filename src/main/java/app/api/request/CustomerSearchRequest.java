/*
 * Posts a CircleLanguageRequest as JSON to the customer search endpoint. The body is serialized
 * with Gson in execute, sent as a POST ContentHeaderRequest and queued on the application's
 * request queue. Success and failure both land in one ApiResponseListener, which onError also
 * feeds.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.auth.session.CircleLanguageRequest;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class CustomerSearchRequest extends BaseNetworkCallable {

    /**
     * Static and final, so the base URL is read once when the class is initialized. A different
     * base URL returned afterwards is not picked up by this request.
     */
    public final static String url = com.zalmevex.apblib.ApblApplication.getApiBaseUrl().concat("api/v1/sba/customers/searchRequest");
    public final CircleLanguageRequest body;
    public final ApiResponseListener listener = new ApiResponseListener(this, 25);

    public CustomerSearchRequest(CircleLanguageRequest body) {
        super();
        this.body = body;
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // One retry after a 50000 ms timeout; the retry then waits up to 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
