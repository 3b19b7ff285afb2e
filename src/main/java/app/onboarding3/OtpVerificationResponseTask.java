/*
 * Handles the replies to an OTP verification request. The success and error callbacks each log
 * what arrived, wrap it in an OTPVerificationResponse and post it to MainThreadHolder's
 * main-thread consumer. The receiver therefore gets one event type for either outcome.
 */
package app.onboarding3;

import app.auth.session.ServerUrls;

import app.util.CommonUtils2;
import com.zalmevex.apblib.util.MainThreadHolder;
import app.log.DialogUtils2;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.response.OTPVerificationResponse;

import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class OtpVerificationResponseTask implements Callable, Response.Listener, Response.ErrorListener {

    public static final String verifyOtpUrl = ServerUrls.assistPortalUrl;


    public OtpVerificationResponseTask(final String msisdn, final String otp) {
        CommonUtils2.appendTwoStrings(new StringBuilder(), verifyOtpUrl,
                "verifyOtpMer.action");
    }

    @Override
    public Object call() {
        throw null;
    }

    @Override
    public void onErrorResponse(VolleyError mError) {
            DialogUtils2.debug("VerifyOTPTask", "Error : " + mError.getMessage());
            // The whole VolleyError is wrapped, so the event carries the failure itself rather
            // than only its message.
            MainThreadHolder.mainThreadConsumer.post(new OTPVerificationResponse(mError));
    }

    @Override
    public void onResponse(Object obj) {
        // The cast expects the request to deliver a JSONObject. Any other type throws
        // ClassCastException before anything is logged or posted.
        JSONObject response = (JSONObject) obj;
        DialogUtils2.debug("VerifyOTPTask", "Response is : " + response.toString());
        MainThreadHolder.mainThreadConsumer.post(new OTPVerificationResponse(response));
    }
}
