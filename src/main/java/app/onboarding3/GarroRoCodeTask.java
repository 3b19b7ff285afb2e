/*
 * Sends a POST that links a UPI string to a mobile number, carrying the OTP and verification token
 * given to the constructor. call() builds the URL, the JSON headers and the body, queues the
 * request on the shared RequestManager and returns null. The outcome goes to the single
 * ApiResponseListener field, which serves as both the success and the error callback.
 */
package app.onboarding3;

import android.util.Log;
import app.auth.session.ServerUrls;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.bridge3.AppUtil;
import app.log.DialogUtils2;
import app.net.ApbJsonRequest;
import app.network.RequestManager;
import app.util.CommonUtils2;

public final class GarroRoCodeTask implements Callable<Object> {
    public final ApiResponseListener listener = new ApiResponseListener(this, 3);
    public final String upiString;
    public final String otpCode;
    public final String mobileNumber;
    public final String verificationToken;

    public GarroRoCodeTask(String upiString, String otpCode, String verificationToken, String mobileNumber) {
        this.upiString = upiString;
        this.otpCode = otpCode;
        this.mobileNumber = mobileNumber;
        this.verificationToken = verificationToken;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String url = CommonUtils2.appendTwoStrings(new StringBuilder(), ServerUrls.assistRangerBaseUrl, "merchant-upi/v1/link");
        HashMap headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("Content-Type", "application/json");
        headers.put("fesessionid", AppUtil.generateSessionId());
        String mobileNumber = this.mobileNumber;
        JSONObject requestJson = AppUtil.getBaseJson();
        // A failed put is only logged; the request is still sent with whatever fields were added
        // before the failure.
        try {
            // Drops a "+91 " prefix, so "+91 9876543210" becomes "9876543210"; numbers without it
            // pass through unchanged.
            String number = mobileNumber.contains("+91 ") ? mobileNumber.substring(4) : mobileNumber;
            requestJson.put("channel", "PAPP");
            requestJson.put("mobileNumber", number);
            requestJson.put("feSessionId", AppUtil.generateSessionId());
            requestJson.put("upiString", this.upiString);
            requestJson.put("partnerId", "PROMOTER");
            requestJson.put("otpCode", this.otpCode);
            requestJson.put("verificationToken", this.verificationToken);
        } catch (Exception e) {
            DialogUtils2.log(Log.ERROR, "GarroRoCodeTask", "[EXCEPTION]", e);
        }
        String body = requestJson.toString();
        ApiResponseListener apiResponseListener = this.listener;
        RequestManager requestManager = RequestManager.getInstance();
        // The first argument 1 is Volley's Request.Method.POST.
        Request request = new ApbJsonRequest(1, url, body, apiResponseListener, apiResponseListener, headers, true, requestManager);
        // Sets a 120-second timeout with one retry; Volley adds the timeout times the 1.0
        // multiplier, so the retry waits up to 240 seconds.
        request.setRetryPolicy(new DefaultRetryPolicy(120000, 1, 1.0f));
        RequestManager.getInstance().addToRequestQueue(request);
        return null;
    }
}
