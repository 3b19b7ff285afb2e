/*
 * Posts an OTP-verification DTO for a transaction. The constructor substitutes the transaction id
 * into the URL template, and execute serializes the body with Gson. The request goes out as a POST
 * ContentHeaderRequest and is enqueued. A ResponseDispatcher created with this request takes
 * success and error callbacks, and onError forwards to it too.
 */
package app.api.request;

import com.zalmevex.apblib.dto.VerifyOtpRestRequestDto;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;
import app.util.CommonUtils2;

public final class VerifyOtpRequest extends BaseNetworkCallable {

    public final static String baseUrl = com.zalmevex.apblib.ApblApplication.getApiBaseUrl();
    public String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "api/v1/sba/authRequest/{txnId}/authToken/otp");
    public final VerifyOtpRestRequestDto body;
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 1);

    public VerifyOtpRequest(VerifyOtpRestRequestDto body, String txnId) {
        super();
        this.body = body;
        // For example, txnId abc gives .../authRequest/abc/authToken/otp. A null txnId throws
        // NullPointerException at construction.
        this.url = url.replace("{txnId}", txnId);
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, url,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // 30000 ms first attempt, with one retry whose timeout doubles to 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }

}
