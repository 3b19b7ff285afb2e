/*
 * Sends a POST to the customer's AUA auth endpoint. The constructor fills the phone-number
 * placeholder from the DTO's customer id. execute then serializes the DTO to JSON with Gson, wraps
 * it in a ContentHeaderRequest and adds it to the application's request queue. A single
 * ApiResponseListener receives both success and error callbacks, and onError forwards errors to it
 * as well.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.auth.session.UserLoginRequestDTO;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;
import app.util.CommonUtils2;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class AuaAuthRequest extends BaseNetworkCallable {

    public final static String baseUrl = com.zalmevex.apblib.ApblApplication.getApiBaseUrl();
    /**
     * Per-instance template, resolved once by the constructor, so each request object carries its
     * own concrete URL.
     */
    public String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "api/v1/sba/customers/{phoneNumber}/authRequest/aua");
    public final UserLoginRequestDTO body;
    public final ApiResponseListener listener = new ApiResponseListener(this, 22);


    public AuaAuthRequest(UserLoginRequestDTO body) {
        this.body = body;
        // Construction fails if body or its customer id is null, because replace rejects a null
        // replacement. For example, id 12345 gives .../customers/12345/authRequest/aua.
        this.url = this.url.replace("{phoneNumber}", body.getCustomerId());

    }


    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // The first attempt waits 50000 ms and one retry is allowed. The 1.0 multiplier doubles
        // the timeout, so the retry waits up to 100000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(50000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
