/*
 * Submits the identity-number upgrade step. call() checks connectivity, then assembles a body from
 * the number details, a requester built from SessionManager values, the stored auth token, a
 * captcha token and a disability consent block, and POSTs it with session headers. It relies on
 * state left by earlier steps: the UPDATE_REF_NO saved by InitiateUpgradeTask and AUTH_TOKEN, both
 * of which default to empty strings when absent. The task is its own Volley listener and posts an
 * UpgradeAadhaarResponseDto for either outcome.
 */
package app.onboarding3;

import app.auth.session.ServerUrls;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.network.NotOnlineError;
import com.pridelor.promoter.upgradeProfile.UpgradeAadhaarResponseDto;

import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.connectivity.NetworkUtil;
import session.SessionManager;
import app.bridge3.AppUtil;
import com.zalmevex.apblib.util.MainThreadHolder;
import app.log.DialogUtils2;
import app.net.ApbJsonRequest;
import app.network.RequestManager;
import app.util.CommonUtils2;

public final class UpgradeAadhaarTask implements Callable<Object>, Response.Listener, Response.ErrorListener {
    public static final String baseUrl = ServerUrls.assistRangerBaseUrl;
    public final String aadhaarNumber;
    public final String captchaToken;
    /**
     * This boxed flag only chooses the disability consent text. A null value makes booleanValue()
     * throw inside the inner try, so the text is left out while consent stays true.
     */
    public final Boolean consent;
    public final String mode;

    public UpgradeAadhaarTask(Boolean consent, String aadhaarNumber, String captchaToken, String mode) {
        this.aadhaarNumber = aadhaarNumber;
        this.captchaToken = captchaToken;
        this.consent = consent;
        this.mode = mode;
    }

    /**
     * Builds the nested identity object. A null number makes length() throw, which is logged, and
     * the partly built object is still returned.
     */
    public final JSONObject buildAadhaarJson() {
        JSONObject aadhaarJson = new JSONObject();
        try {
            aadhaarJson.put("number", this.aadhaarNumber);
            Pattern pattern = AppUtil.PHONE_PATTERN;
            // A 16-digit number is a virtual ID, otherwise an Aadhaar number.
            aadhaarJson.put("type", this.aadhaarNumber.length() == 16 ? "VID" : "AADHAAR");
            aadhaarJson.put("mode", this.mode);
            // Always sent as true, whatever the consent field holds.
            aadhaarJson.put("consent", true);
        } catch (Exception e) {
            DialogUtils2.warn("InitUpgradeTask", e.getMessage());
        }
        return aadhaarJson;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // When offline, subscribers get the error DTO straight away and no request is queued.
        if (!NetworkUtil.isOnline()) {
            onErrorResponse(new NotOnlineError());
            return null;
        }
        JSONObject requester = new JSONObject();
        try {
            requester.put("msisdn", SessionManager.getMsisdn());
            requester.put("custType", "MER");
            // Falls back to an empty string if InitiateUpgradeTask has not stored a reference
            // number.
            requester.put("referenceNo", SessionManager.getString("UPDATE_REF_NO", ""));
            requester.put("assistedBy", SessionManager.getString("ASSESTED_MOBILE_NO", ""));
            requester.put("action", "UPGRADE");
        } catch (Exception e) {
            DialogUtils2.warn("InitUpgradeTask", e.getMessage());
        }
        // Built from an empty JSONObject rather than AppUtil.getBaseJson(), unlike the other
        // requests here.
        JSONObject requestJson = new JSONObject();
        try {
            requestJson.put("aadhaar", buildAadhaarJson());
            requestJson.put("requester", requester);
            requestJson.put("authToken", SessionManager.getString("AUTH_TOKEN", ""));
            requestJson.put("googleCaptchaToken", this.captchaToken);
            JSONObject disabilityConsent = new JSONObject();
            try {
                disabilityConsent.put("consent", true);
                // For example, consent false gives the "has not been provided" text, while the
                // consent key above is still true.
                disabilityConsent.put("text", this.consent.booleanValue() ? "Disability consent for upgrade-aadhaar has been provided by user" : "Disability consent for upgrade-aadhaar has not been provided by user");
            } catch (Exception e) {
                DialogUtils2.warn("InitUpgradeTask", e.getMessage());
            }
            requestJson.put("disabilityConsent", disabilityConsent);
            requestJson.put("useCase", "UPGRADE");
        } catch (Exception e) {
            DialogUtils2.warn("InitUpgradeTask", e.getMessage());
        }
        // Logged only as a placeholder, since the body carries the identity number and tokens.
        String body = requestJson.toString();
        DialogUtils2.info("InitUpgradeTask", "Request is : [redacted]");
        String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl, "v1/onboarding/upgrade-aadhaar");
        HashMap headers = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v("channel", "MER", "contentId", "001");
        // Adds session details as headers: the segment, the msisdn from SessionManager, the
        // session token and a fixed version code.
        headers.put("cust_segment", "MER");
        headers.put("msisdn", SessionManager.getMsisdn());
        headers.put("sessionToken", SessionManager.getSessionToken());
        headers.put("appVersionCode", String.valueOf(1956));
        // Method 1 is Volley's POST; this object receives both outcomes.
        Request request = new ApbJsonRequest(1, url, body, this, this, headers, true, RequestManager.instance);
        request.setRetryPolicy(NetworkUtil.defaultRetryPolicy());
        RequestManager.getInstance().addToRequestQueue(request);
        return null;
    }

    @Override // com.android.volley.Response.ErrorListener
    public final void onErrorResponse(VolleyError volleyError) {
        DialogUtils2.info("InitUpgradeTask", "Error : " + volleyError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new UpgradeAadhaarResponseDto(volleyError));
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        JSONObject json = (JSONObject) response;
        DialogUtils2.info("InitUpgradeTask", "Response is : " + json.toString());
        MainThreadHolder.mainThreadConsumer.post(new UpgradeAadhaarResponseDto(json));
    }
}
