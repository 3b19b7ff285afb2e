/*
 * Fetches onboarding configuration after OTP entry. When offline, call() returns early with a
 * NotOnlineError; otherwise it POSTs the msisdn and OTP in the base JSON to the config endpoint.
 * The task is its own Volley listener and turns each outcome into a ConfigOtpResponseDTO posted to
 * MainThreadHolder.mainThreadConsumer.
 */
package app.onboarding3;

import android.util.Log;
import app.auth.session.ServerUrls;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.dto.ConfigOtpResponseDTO;
import com.pridelor.promoter.network.NotOnlineError;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.connectivity.NetworkUtil;
import app.bridge3.AppUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import app.log.DialogUtils2;
import app.net.ApbJsonRequest;
import app.network.RequestManager;
import app.util.CommonUtils2;

public final class OtpConfigTask implements Callable<Object>, Response.Listener, Response.ErrorListener {
    /**
     * Uses assistRangerUrl, not the assistRangerBaseUrl used by the upgrade tasks.
     */
    public static final String baseUrl = ServerUrls.assistRangerUrl;
    public final String msisdn;
    public final String otp;
    /**
     * The fully qualified class name, used as the log tag by every method here.
     */
    public final String tag = OtpConfigTask.class.getName();

    public OtpConfigTask(String otp, String msisdn) {
        this.otp = otp;
        this.msisdn = msisdn;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String tag = this.tag;
        if (!NetworkUtil.isOnline()) {
            onErrorResponse(new NotOnlineError());
            return null;
        }
        JSONObject requestJson = AppUtil.getBaseJson();
        try {
            requestJson.put("msisdn", this.msisdn);
            requestJson.put("otpCode", this.otp);
        } catch (Exception e) {
            DialogUtils2.warn(tag, e.getMessage());
        }
        String body = requestJson.toString();
        // The body holds the OTP, so only a placeholder is logged.
        DialogUtils2.info(tag, "Request is : [redacted]");
        String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "v1/onboarding/config");
        // Sends two header pairs, channel and contentId; no session token is sent, unlike in
        // UpgradeAadhaarTask.
        HashMap headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v("channel", "MER", "contentId", "001");
        Request request = new ApbJsonRequest(1, url, body, this, this, headers, true, RequestManager.instance);
        request.setRetryPolicy(NetworkUtil.defaultRetryPolicy());
        RequestManager.getInstance().addToRequestQueue(request);
        return null;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        // Unlike the other tasks here, failures are logged at ERROR level with the throwable
        // attached, which keeps its stack trace.
        DialogUtils2.log(Log.ERROR, this.tag, "Error : " + volleyError, volleyError);
        MainThreadHolder.mainThreadConsumer.post(new ConfigOtpResponseDTO(volleyError));
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // The cast assumes a JSONObject body; any other type throws ClassCastException and no DTO
        // is posted.
        JSONObject json = (JSONObject) response;
        DialogUtils2.info(this.tag, "Response is : " + json.toString());
        MainThreadHolder.mainThreadConsumer.post(new ConfigOtpResponseDTO(json));
    }
}
