/*
 * Submits a merchant's upgrade details, with an optional PAN block and a disability-consent
 * record, and relays the reply. The constructor fixes the PAN fields and the consent flag. call
 * checks connectivity, builds the requester from session values and adds the PAN block through
 * buildPanPayload only when a PAN number is present. It then queues a POST with channel, segment,
 * msisdn and session-token headers. Volley's callbacks wrap the reply or error in an
 * UpgradeProfileDetailsDto posted to the main-thread consumer.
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

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.pridelor.promoter.network.NotOnlineError;
import com.pridelor.promoter.upgradeProfile.UpgradeProfileDetailsDto;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class UpgradeProfileDetailsTask implements Callable, Response.Listener, Response.ErrorListener {

    public static final String baseUrl = ServerUrls.assistRangerBaseUrl;
    public final String panNumber;
    public final String panFullName;
    public final String panDateOfBirth;
    /**
     * call unboxes this value. If it is null, booleanValue throws inside the inner try, the
     * exception is logged, and disabilityConsent is sent without its text.
     */
    public final Boolean consent;

    public UpgradeProfileDetailsTask(Boolean consent, String panNumber,
                                     String panFullName,
                                     String panDateOfBirth) {
        this.panNumber = panNumber;
        this.panFullName = panFullName;
        this.panDateOfBirth = panDateOfBirth;
        this.consent = consent;
    }

    /**
     * Takes the PAN number from the field and the name and date of birth from the arguments. The
     * block's own consent entry is always true, whatever the consent flag holds.
     */
    public JSONObject buildPanPayload(String panName,
                                      String panDob) {
        JSONObject pan = new JSONObject();
        try {
            pan.put("number", panNumber);
            pan.put("panFullName", panName);
            pan.put("panDateOfBirth", panDob);
            pan.put("type", "PAN");
            pan.put("mode", "NUMBER");
            pan.put("consent", true);
        } catch (Exception e) {
            DialogUtils2.error("UpgradeProfileDetailsTask", e.getMessage());
        }
        return pan;
    }

    @Override
    public Object call() {
        // When offline, NotOnlineError is reported through the normal error path and nothing is
        // sent.
        if (! NetworkUtil.isNetworkAvailable()) {
            onErrorResponse(new NotOnlineError());
            return null;
        }
        String panFullName = this.panFullName;
        String panDateOfBirth = this.panDateOfBirth;

        JSONObject request = new JSONObject();

        try {
            request.put("msisdn", SessionManager.getMsisdn());
            request.put("custType", "MER");
            // A missing stored reference or assisting number is sent as an empty string.
            String referenceNo = SessionManager.getString("UPDATE_REF_NO", "");
            request.put("referenceNo", referenceNo);
            request.put("assistedBy", SessionManager.getString("ASSESTED_MOBILE_NO", ""));
            request.put("action", "UPGRADE");
        } catch (Exception e) {
            DialogUtils2.error("UpgradeProfileDetailsTask", e.getMessage());
        }

        JSONObject requestParent = new JSONObject();

        try {
            // Android's JSONObject removes a key when put is given null, so a null or empty PAN
            // number leaves pan out of the body entirely.
            if (panNumber == null || panNumber.isEmpty()) {
                requestParent.put("pan", null);
            } else {
                requestParent.put("pan",
                        buildPanPayload(panFullName, panDateOfBirth));
            }

            requestParent.put("requester", request);
            // authToken is always sent empty.
            requestParent.put("authToken", "");
            Boolean consent = this.consent;
            JSONObject disabilityConsent = new JSONObject();
            // The inner try keeps a failure while building the consent record from skipping the
            // disabilityConsent and useCase puts that follow.
            try {
                disabilityConsent.put("consent", consent);
                // The text follows the flag. For example, consent true gives the "has been
                // provided" sentence and false gives "has not been provided".
                disabilityConsent.put("text", consent.booleanValue()
                        ? "Disability consent for upgrade-details has been provided by user"
                        : "Disability consent for upgrade-details has not been provided by user");
            } catch (Exception e) {
                DialogUtils2.error("UpgradeProfileDetailsTask", e.getMessage());
            }
            requestParent.put("disabilityConsent", disabilityConsent);
            requestParent.put("useCase", "UPGRADE");
        } catch (Exception e) {
            DialogUtils2.error("UpgradeProfileDetailsTask", e.getMessage());
        }

        final String input = requestParent.toString();

        DialogUtils2.debug("UpgradeProfileDetailsTask", "Request is : " + input);

        String partialUrl = "v1/onboarding/upgrade-details";

        String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl,
                partialUrl);

        HashMap header = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v("channel",
                "MER", "contentId",
                "001");
        header.put("cust_segment", "MER");
        header.put("msisdn", SessionManager.getMsisdn());
        header.put("sessionToken", SessionManager.getSessionToken());

        Request profileRequest = new ApbJsonRequest(Request.Method.POST, url,
                input, this, this, header, true, RequestManager.context);
        profileRequest.setRetryPolicy(NetworkUtil.getRetryPolicy());
        // The reply arrives later on Volley's callbacks below, so call returns before the server
        // answers.
        RequestManager.getInstance().addToRequestQueue(profileRequest);

        return null;
    }


    @Override
    public void onErrorResponse(VolleyError mError) {
        DialogUtils2.debug("UpgradeProfileDetailsTask", "Error : " + mError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new UpgradeProfileDetailsDto(mError));

    }

    @Override
    public void onResponse(Object obj) {
        // The cast expects a JSONObject reply. Any other type throws before anything is posted.
        JSONObject response = (JSONObject) obj;
        DialogUtils2.debug("UpgradeProfileDetailsTask", "Response is : " + response.toString());
        MainThreadHolder.mainThreadConsumer.post(new UpgradeProfileDetailsDto(response));
    }

}
