/*
 * Verifies a consent OTP with the onboarding consent-otp endpoint and relays the outcome. The
 * constructor stores the verification token and the entered OTP. call checks connectivity, builds
 * a flat request holding session, purpose, OTP, customer and partner-reference fields, and queues
 * a POST with channel, contentId and session-token headers. The reply or error comes back through
 * onResponse or onErrorResponse as a ConsentOtpVerifyResponseDto posted to the main-thread
 * consumer.
 */
package app.onboarding3;

import app.auth.session.ServerUrls;

import app.util.CommonUtils2;
import app.net.ApbJsonRequest;
import app.network.RequestManager;
import connectivity.NetworkUtil;
import session.SessionManager;
import app.log.DialogUtils2;
import com.zalmevex.apblib.util.MainThreadHolder;
import app.bridge3.AppUtil;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.network.NotOnlineError;
import com.pridelor.promoter.upgradeProfile.ConsentOtpVerifyResponseDto;

import java.util.HashMap;
import java.util.Random;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class VerifyConsentOtpTask implements Callable, Response.Listener, Response.ErrorListener {

    public static final String baseUrl = ServerUrls.assistRangerBaseUrl;

    /**
     * Built once for each instance from the static base URL, before the constructor body runs.
     */
    public final String consentOtpUrl = CommonUtils2.appendTwoStrings(
            new StringBuilder(), baseUrl, "v1/onboarding/consent-otp");



    public String verToken = null;
    public String otpCode = null;



    public VerifyConsentOtpTask(String verToken, String otpCode) {
        this.verToken = verToken;
        this.otpCode = otpCode;
    }

    @Override
    public Object call() {
        // When offline, the error is reported at once and no request is built.
        if (! NetworkUtil.isNetworkAvailable()) {
            onErrorResponse(new NotOnlineError());
            return null;
        }

        JSONObject request = new JSONObject();
        try {
            request.put("ver","1.0");
            // Each call requests a new feSessionId from AppUtil.
            request.put("feSessionId", AppUtil.generateSessionId());
            request.put("languageId", "001");
            request.put("purposeCode", "MER_ONB");
            request.put("msisdn", SessionManager.getMsisdn());
            request.put("otpCode", this.otpCode);
            request.put("verToken", this.verToken);
            // JSON keys are case-sensitive, so usecase here and useCase below are two separate
            // fields in the body.
            request.put("usecase","MER_RE_CREATE");
            // Reference number followed by a random three-digit suffix without a leading zero
            Random rand = new Random();
            StringBuilder sb = new StringBuilder().append(SessionManager.getString("UPDATE_REF_NO", ""));
            char[] prefix = new char[3];
            // nextInt(9) + '1' gives '1' to '9', and nextInt(10) + '0' gives '0' to '9'. For
            // example, stored reference REF with draws 4, 0 and 7 yields partnerRefNo REF507.
            prefix[0] = (char) (rand.nextInt(9) + '1');
            for (int i = 1; i < prefix.length; i++) {
                prefix[i] = (char) (rand.nextInt(10) + '0');
            }
            sb.append(new String(prefix));
            request.put("partnerRefNo", sb.toString());
            request.put("useCase","UPGRADE");

            JSONObject consentMetaData = new JSONObject();
            consentMetaData.put("consent","ThisisconsentforClosingMerchantAccount");

            request.put("consentMetaData",consentMetaData);



            JSONObject customer = new JSONObject();
            // The inner try logs a failure while building the customer object without abandoning
            // the outer request build.
            try {
                customer.put("accountNumber", "");
                customer.put("custType", "MER");
                customer.put("msisdn", SessionManager.getMsisdn());
            } catch (Exception e) {
                DialogUtils2.error("VerifyConsentOTPTask", e.getMessage());
            }

            request.put("customer", customer);
            // Android's JSONObject removes a key on a null put, so counterParty, authMode and
            // authRefNo are absent from the body rather than sent as null.
            request.put("counterParty", null);
            request.put("authMode", null);
            request.put("authRefNo", null);
        } catch (Exception e) {
            DialogUtils2.error("VerifyConsentOTPTask", e.getMessage());
        }

        final String input = request.toString();

        // The body carries the OTP and verification token, so it is not logged
        DialogUtils2.debug("VerifyConsentOTPTask", "Request is : [hidden]");

        // Unlike the upgrade tasks, this request sends no msisdn or cust_segment header. The
        // msisdn travels only in the body.
        HashMap<String, String> header = new HashMap<String, String>();
        header.put("channel", "MER");
        header.put("contentId", "001");
        header.put("sessionToken", SessionManager.getSessionToken());

        Request profileRequest = new ApbJsonRequest(Request.Method.POST, consentOtpUrl,
                input, this, this, header, true, RequestManager.context);
        profileRequest.setRetryPolicy(NetworkUtil.getRetryPolicy());
        RequestManager.getInstance().addToRequestQueue(profileRequest);
        return null;
    }


    @Override
    public void onErrorResponse(VolleyError mError) {
        DialogUtils2.debug("VerifyConsentOTPTask", "Error : " + mError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new ConsentOtpVerifyResponseDto(mError));
    }

    @Override
    public void onResponse(Object obj) {
        // The cast expects a JSONObject reply. Any other type throws before anything is posted.
        JSONObject response = (JSONObject) obj;
        DialogUtils2.debug("VerifyConsentOTPTask", "Response is : " + response.toString());
        MainThreadHolder.mainThreadConsumer.post(new ConsentOtpVerifyResponseDto(response));
    }
}
