/*
 * Volley listener for an OTP verification. Errors are logged and posted as
 * OTPVerificationResponse, but successful JSON is posted as MerchantViewProfileResponse, so
 * subscribers must watch for both types. The constructor discards its arguments.
 */
package app.onboarding3;

import app.auth.session.ServerUrls;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.response.MerchantViewProfileResponse;
import com.pridelor.promoter.response.OTPVerificationResponse;

import java.util.concurrent.Callable;

import org.json.JSONObject;

import com.zalmevex.apblib.util.MainThreadHolder;
import app.log.DialogUtils2;
import app.util.CommonUtils2;

public final class VerifyOtpTask implements Callable<Object>, Response.Listener, Response.ErrorListener {
    /**
     * The base host for the endpoint that the constructor builds.
     */
    public static final String baseUrl = ServerUrls.assistRangerBaseUrl;

    public VerifyOtpTask(String otp, String msisdn) {
        // The endpoint URL is built but not kept.
        CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "verifyOtpRanger.action");
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        throw null;
    }

    /**
     * Logs under the tag EditMerchantVerifyOtpTask, the same tag that onResponse uses.
     */
    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        DialogUtils2.info("EditMerchantVerifyOtpTask", "Error : " + volleyError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new OTPVerificationResponse(volleyError));
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // The response must be a JSONObject; any other type throws ClassCastException before
        // logging.
        JSONObject json = (JSONObject) response;
        DialogUtils2.info("EditMerchantVerifyOtpTask", "Response is : " + json.toString());
        MainThreadHolder.mainThreadConsumer.post(new MerchantViewProfileResponse(json));
    }
}
