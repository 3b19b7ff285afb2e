/*
 * Requests an onboarding OTP for a customer. The constructor settles the URL, and call() builds a
 * JSON body with the customer id, request type and use case, adds the session token header, and
 * queues a request on RequestManager whose result goes to the ApiResponseListener field. call()
 * returns null; results arrive only through that listener.
 */
package app.onboarding3;

import android.util.Log;
import app.auth.session.ServerUrls;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.pridelor.promoter.businessSummary.SendOtpReqType;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.bridge3.AppUtil;
import app.log.DialogUtils2;
import app.net.ApbJsonRequest;
import app.network.RequestManager;
import app.util.CommonUtils2;
import session.SessionManager;

public final class GenerateOtpTask implements Callable<Object> {
    public static final String baseUrl = ServerUrls.assistPortalUrl;
    public final ApiResponseListener listener = new ApiResponseListener(this, 2);
    public String customerId;
    public final String requestType;
    public final String useCase;
    /**
     * This is the default URL; the constructor overwrites it, and both of its branches join the
     * same base URL and endpoint.
     */
    public String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "v1/onboarding/otp");
    public String endpoint = "v1/onboarding/otp";

    public GenerateOtpTask(String customerId, String requestType, String useCase) {
        this.customerId = customerId;
        this.useCase = useCase;
        this.requestType = requestType;
        if (requestType == SendOtpReqType.BUSINESS_SUMMARY.name()) {
            this.endpoint = "v1/onboarding/otp";
            this.url = CommonUtils2.appendTwoStrings(new StringBuilder(), ServerUrls.assistPortalUrl, this.endpoint);
        } else {
            this.url = baseUrl + this.endpoint;
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        JSONObject requestJson = AppUtil.getBaseJson();
        try {
            // Strips a country code, and the trim below removes the space left behind: "+91
            // 9876543210" becomes " 9876543210", then "9876543210". The field itself is changed,
            // so a second call() sees the stripped value.
            if (this.customerId.contains("+91")) {
                this.customerId = this.customerId.substring(3);
            }
            requestJson.put("customerId", this.customerId.trim());
            requestJson.put("partnerId", "PROMOTER");
            requestJson.put("requestType", this.requestType);
            requestJson.put("useCase", this.useCase);
        } catch (Exception e) {
            DialogUtils2.log(Log.ERROR, "GenerateOTPTask", "[EXCEPTION]", e);
        }
        DialogUtils2.info("GenerateOTPTask", this.endpoint + " : Request is : " + requestJson.toString());
        // Only the session token header is put here; no Content-Type entry is added, unlike in
        // GarroRoCodeTask.
        HashMap headers = new HashMap();
        // Requires a session token from SessionManager.
        headers.put("sessionToken", SessionManager.getSessionToken());
        ApiResponseListener apiResponseListener = this.listener;
        Request request = new ApbJsonRequest(this.url, requestJson.toString(), apiResponseListener, apiResponseListener, headers, RequestManager.getInstance());
        // Uses the same 120-second, single-retry policy as GarroRoCodeTask.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(request);
        return null;
    }
}
