/*
 * Posts an AuthRequestDTO as JSON to the customer's MPIN auth endpoint. The constructor fills the
 * phone-number placeholder from the body's customer id. execute serializes with Gson and sends a
 * POST ContentHeaderRequest through the application queue. A ResponseDispatcher built with this
 * request serves as both response and error listener, and onError also forwards to it.
 */
package app.api.request;

import app.auth.session.AuthRequestDTO;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;
import app.util.CommonUtils2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class MpinAuthRequest extends BaseNetworkCallable {

    public final static String baseUrl = com.zalmevex.apblib.ApblApplication.getApiBaseUrl();
    public String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "api/v1/sba/customers/{phoneNumber}/authRequest/mpin");
    public final AuthRequestDTO body;
    /**
     * The same instance is handed to ContentHeaderRequest for both callbacks, so every outcome
     * reaches it.
     */
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 0);


    public MpinAuthRequest(AuthRequestDTO body) {
        this.body = body;
        // Construction fails on a null body or customer id. For example, id 12345 gives
        // .../customers/12345/authRequest/mpin.
        this.url = this.url.replace("{phoneNumber}", body.getCustomerId());

    }


    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // 50000 ms first timeout with one retry at 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
