/*
 * Fetches SME details with a GET to a fixed endpoint; it takes no input. execute builds a
 * ContentHeaderRequest without a body and enqueues it. The response, errors and onError calls all
 * go to one ApiResponseListener.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;

public final class SmeDetailsRequest extends BaseNetworkCallable {

    public final static String url = com.zalmevex.apblib.ApblApplication.getApiBaseUrl().concat("api/v1/sba/smeDetails");
    public final ApiResponseListener listener = new ApiResponseListener(this, 29);

    public SmeDetailsRequest() {
        super();
    }

    @Override
    public void execute() {
        // A GET carries no payload, so null takes the place of serialized JSON.
        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.GET, url, null,
                listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // 30000 ms first timeout, then one retry waiting up to 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
