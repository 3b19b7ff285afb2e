/*
 * Sends the merchant's upgrade enquiry to the onboarding service and relays the reply. call checks
 * connectivity, builds a requester object from session values and wraps it with the UPGRADE use
 * case. It then queues a POST through RequestManager with channel, segment, msisdn and
 * session-token headers. Volley later calls onResponse or onErrorResponse, and each posts an
 * UpgradeEnquiryResponseDto to the main-thread consumer. call itself returns null on both of its
 * paths.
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
import com.pridelor.promoter.upgradeProfile.UpgradeEnquiryResponseDto;

import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;

public final class UpgradeEnquiryTask implements Callable, Response.Listener, Response.ErrorListener {


    public static final String baseUrl = ServerUrls.assistRangerBaseUrl;

    public UpgradeEnquiryTask() {
    }


    @Override
    public Object call() {
        // When offline, the error path runs at once on the calling thread with a NotOnlineError,
        // and no request is queued.
        if (! NetworkUtil.isNetworkAvailable()) {
            onErrorResponse(new NotOnlineError());
            return null;
        }

        JSONObject request = new JSONObject();

        try {
            request.put("msisdn", SessionManager.getMsisdn());
            request.put("custType", "MER");
            // A missing stored reference number or assisting number is sent as an empty string,
            // not left out.
            String referenceNo = SessionManager.getString("UPDATE_REF_NO", "");
            request.put("referenceNo", referenceNo);
            request.put("assistedBy", SessionManager.getString("ASSESTED_MOBILE_NO", ""));
            request.put("action", "UPGRADE");
        } catch (Exception e) {
            DialogUtils2.error("UpgradeEnquiryTask", e.getMessage());
        }

        JSONObject requestParent = new JSONObject();

        try {
            // The resulting body looks like
            // {"requester":{"msisdn":…,"custType":"MER",…,"action":"UPGRADE"},"useCase":"UPGRADE"}.
            requestParent.put("requester", request);
            requestParent.put("useCase", "UPGRADE");
        } catch (Exception e) {
            DialogUtils2.error("UpgradeEnquiryTask", e.getMessage());
        }

        final String input = requestParent.toString();

        DialogUtils2.debug("UpgradeEnquiryTask", "Request is : " + input);

        String partialUrl = "v1/onboarding/enquire-upgrade";

        String url = CommonUtils2.appendTwoStrings(new StringBuilder(), baseUrl,
                partialUrl);

        // The helper receives the channel and contentId pairs, and the remaining headers are added
        // to the map it returns.
        HashMap header = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v("channel",
                "MER", "contentId",
                "001");
        header.put("cust_segment", "MER");
        header.put("msisdn", SessionManager.getMsisdn());
        header.put("sessionToken", SessionManager.getSessionToken());

        Request profileRequest = new ApbJsonRequest(Request.Method.POST, url,
                input, this, this, header, true, RequestManager.context);
        // Retry and timeout behaviour come from NetworkUtil's shared policy, the same one every
        // task here uses.
        profileRequest.setRetryPolicy(NetworkUtil.getRetryPolicy());
        RequestManager.getInstance().addToRequestQueue(profileRequest);

        return null;
    }


    @Override
    public void onErrorResponse(VolleyError mError) {
        DialogUtils2.debug("UpgradeEnquiryTask", "Error : " + mError.getMessage());
        MainThreadHolder.mainThreadConsumer.post(new UpgradeEnquiryResponseDto(mError));

    }

    @Override
    public void onResponse(Object obj) {
        // The cast expects a JSONObject reply. Any other type throws before anything is posted.
        JSONObject response = (JSONObject) obj;
        DialogUtils2.debug("UpgradeEnquiryTask", "Response is : " + response.toString());
        MainThreadHolder.mainThreadConsumer.post(new UpgradeEnquiryResponseDto(response));
    }

}
