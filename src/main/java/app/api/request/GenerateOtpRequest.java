/*
 * Posts an OTP-generation DTO for a phone number. The constructor resolves the shared URL template
 * into a per-instance requestUrl, and execute serializes the body with Gson. The request is sent
 * as a POST ContentHeaderRequest with a shorter timeout than most requests here, then enqueued.
 * One ApiResponseListener receives success, failure and anything passed to onError.
 */
package app.api.request;

import app.apy.ApiResponseListener;
import app.network6.BaseNetworkCallable;
import app.network6.ContentHeaderRequest;

import com.zalmevex.apblib.dto.GenerateOtpRestRequestDto;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

public final class GenerateOtpRequest extends BaseNetworkCallable {

    /**
     * Not final, so assigning a new template affects only instances constructed afterwards, since
     * each constructor copies the resolved string.
     */
    public static String url =  com.zalmevex.apblib.ApblApplication.getApiBaseUrl().concat("api/v1/sba/customers/{phoneNumber}/authRequest/otp");
    public final GenerateOtpRestRequestDto body;
    public final ApiResponseListener listener = new ApiResponseListener(this, 26);
    // URL of this request, built from the shared template so the placeholder stays for later requests
    private final String requestUrl;

    public GenerateOtpRequest(GenerateOtpRestRequestDto body,String phoneNo) {
        super();
        this.body = body;
        // For example, phoneNo 12345 yields .../customers/12345/authRequest/otp. A null phoneNo
        // throws NullPointerException here.
        this.requestUrl = url.replace("{phoneNumber}", phoneNo);
    }

    @Override
    public void execute() {
        Gson gson = new Gson();
        String reqJson = gson.toJson(body);

        ContentHeaderRequest request = new ContentHeaderRequest(Request.Method.POST, requestUrl,
                reqJson, listener, listener, com.zalmevex.apblib.ApblApplication.appContext);
        // 30000 ms for the first attempt, then one retry with the timeout doubled to 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        com.zalmevex.apblib.ApblApplication.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onError(VolleyError error) {
        listener.onErrorResponse(error);
    }
}
