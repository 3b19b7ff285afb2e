/*
 * Posts a PanConsentRequest as JSON to the customer's KUA auth endpoint. The constructor
 * substitutes the body's customer id into the URL. execute serializes with Gson, builds a POST
 * ContentHeaderRequest and queues it. Unlike the other requests, it is sent only once with a long
 * timeout. Both callbacks and onError go to one ApiResponseListener.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.auth.session.PanConsentRequest;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;
import app.util.CommonUtils2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class KuaAuthRequest extends BaseNetworkCallable {

    public final static String baseUrl = com.zalmevex.apblib.ApblApplication.getApiBaseUrl();
    public String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "api/v1/sba/customers/{phoneNumber}/authRequest/kua");
    public final PanConsentRequest body;
    public final ApiResponseListener listener = new ApiResponseListener(this, 27);

    public KuaAuthRequest(PanConsentRequest body) {
        super();
        this.body = body;
        // A null body or customer id fails here. For example, id 12345 becomes
        // .../customers/12345/authRequest/kua.
        this.url = this.url.replace("{phoneNumber}", body.getCustomerId());
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // Zero retries: the request is sent once and given up to 90000 ms. A timeout reaches the
        // error listener without a second send.
        request.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }

}
