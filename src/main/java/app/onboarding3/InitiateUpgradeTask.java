/*
 * Starts a merchant profile upgrade. call() checks connectivity, builds a requester object with a
 * fresh reference number, wraps it with the OTP in the base JSON, and POSTs it. Volley then calls
 * this object's own listener methods, which log the outcome and post an InitiateUpgradeProfileDTO
 * to MainThreadHolder.mainThreadConsumer. The reference number is also saved in SessionManager
 * under UPDATE_REF_NO, where UpgradeAadhaarTask reads it later, so this task must run first for
 * that value to be present.
 */
package app.onboarding3;

import app.auth.session.ServerUrls;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.network.NotOnlineError;
import com.pridelor.promoter.upgradeProfile.InitiateUpgradeProfileDTO;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONObject;

import app.connectivity.NetworkUtil;
import session.SessionManager;
import app.bridge3.AppUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import app.log.DialogUtils2;
import app.net.ApbJsonRequest;
import app.network.RequestManager;
import app.util.CommonUtils2;

public final class InitiateUpgradeTask implements Callable<Object>, Response.Listener, Response.ErrorListener {
    public static final String baseUrl = ServerUrls.assistRangerBaseUrl;
    public final String msisdn;
    public final String otpCode;

    public InitiateUpgradeTask(String otp, String msisdn) {
        this.otpCode = otp;
        this.msisdn = msisdn;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        String referenceNo;
        // When offline, the error path is taken directly with a NotOnlineError and nothing is
        // queued, so subscribers see one DTO type either way.
        if (!NetworkUtil.isOnline()) {
            onErrorResponse(new NotOnlineError());
            return null;
        }
        JSONObject requester = new JSONObject();
        try {
            requester.put("msisdn", this.msisdn);
            requester.put("custType", "MER");
            // Reference number: "AN" followed by 11 digits, the first one non-zero.
            Random random = new Random();
            char[] digits = new char[11];
            // nextInt(9) + 49 gives the codes of '1' to '9', and nextInt(10) + 48 gives those of
            // '0' to '9'. For example, the result could be "AN40517382906", thirteen characters in
            // all.
            digits[0] = (char) (random.nextInt(9) + 49);
            for (int i = 1; i < 11; i++) {
                digits[i] = (char) (random.nextInt(10) + 48);
            }
            referenceNo = "AN".concat(new String(digits));
            // The number is stored before the request is sent, so it stays saved even if the call
            // later fails.
            SessionManager.putString("UPDATE_REF_NO", referenceNo);
            requester.put("referenceNo", referenceNo);
            requester.put("assistedBy", SessionManager.getString("ASSESTED_MOBILE_NO", ""));
        } catch (Exception e) {
            DialogUtils2.warn("InitUpgradeTask", e.getMessage());
        }
        JSONObject requestJson = AppUtil.getBaseJson();
        try {
            requestJson.put("otpCode", this.otpCode);
            // If building the requester failed partway, the partly filled object is still
            // attached.
            requestJson.put("requester", requester);
        } catch (Exception e) {
            DialogUtils2.warn("InitUpgradeTask", e.getMessage());
        }
        String body = requestJson.toString();
        // Only a placeholder is logged, not the body carrying the OTP.
        DialogUtils2.info("InitUpgradeTask", "Request is : [redacted]");
        String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "v1/common/onboarding/initiate-upgrade-prom");
        HashMap headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v("appVersion", "25.9.36", "channel", "MER");
        headers.put("contentId", "001");
        // Method 1 is Volley's POST, and this object acts as both the listener and the error
        // listener.
        Request request = new ApbJsonRequest(1, url, body, this, this, headers, true, RequestManager.instance);
        request.setRetryPolicy(NetworkUtil.defaultRetryPolicy());
        RequestManager.getInstance().addToRequestQueue(request);
        return null;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        DialogUtils2.info("InitUpgradeTask", "Error : " + volleyError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new InitiateUpgradeProfileDTO(volleyError));
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        DialogUtils2.info("InitUpgradeTask", "Response is : " + json.toString());
        MainThreadHolder.mainThreadConsumer.post(new InitiateUpgradeProfileDTO(json));
    }
}
