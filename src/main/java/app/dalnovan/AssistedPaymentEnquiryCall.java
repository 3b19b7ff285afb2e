/*
 * Fetches one assisted-payment enquiry by id. The constructor fixes the enquiry URL. call() checks
 * connectivity first: offline, it reports a NotOnlineError straight to its ResponseDispatcher;
 * online, it builds an ApbJsonRequest that reports success and failure to that same dispatcher.
 * call() always returns null, so a caller learns the outcome only through the dispatcher.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.ApbJsonRequest;

import java.util.HashMap;
import java.util.concurrent.Callable;

public final class AssistedPaymentEnquiryCall implements Callable<Object> {
    public static final int[] TIMEOUTS;
    /**
     * Not final, so the constructor reads whatever url holds at that moment; instances built
     * earlier keep the enquiryUrl they already have.
     */
    public static String url = ApblApplication.getApiBaseUrl().concat("assisted-payment/api/v1/enquiry");
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 12);
    private final String enquiryUrl;

    public AssistedPaymentEnquiryCall(String enquiryId) {
        this.enquiryUrl = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.p(new StringBuilder(), url, "/", enquiryId);
    }

    static {
        int[] iArr = new int[1];
        iArr[0] = 10000;
        TIMEOUTS = iArr;
    }

    @Override
    public final Object call() {
        if (!AppUtils2.isOnline()) {
            this.listener.onErrorResponse(new NotOnlineError());
        } else {
            // Gson serializes the empty string as a quoted JSON literal, so the body is two quote
            // characters rather than nothing.
            String json = new Gson().toJson("");
            HashMap<String, String> newParamMap = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("channel", "RAPP");
            newParamMap.put("contentId", AppUtil.generateRandomId());
            ApbJsonRequest request = new ApbJsonRequest(0, this.enquiryUrl, json, this.listener, this.listener, newParamMap, true);
            // Send the request with its retry settings
            app.collections.unsigned.SharedHelpers.p(120000, 1, 1.0f, request, request);
        }
        return null;
    }
}
