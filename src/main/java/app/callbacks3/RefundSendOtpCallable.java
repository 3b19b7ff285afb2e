/*
 * Posts an AddBeneRequest as JSON when call runs, to the portal base plus the endpoint given to
 * the constructor. Offline, listener gets NotOnlineError and nothing is sent. call returns null on
 * every path, so the outcome arrives only through listener.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.dto2.AddBeneRequest;
import app.collections.unsigned.SharedHelpers;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class RefundSendOtpCallable implements Callable {

    public static final String baseUrl = ApblApplication.getRetailerPortalUrl();
    /**
     * The constructor always replaces this default with its argument. A null argument yields a URL
     * ending in the text null.
     */
    public String endpoint = "sendOTPRet";
    public final AddBeneRequest dto;
    public final TaskCallback listener = new TaskCallback(this, 2);

    public RefundSendOtpCallable(AddBeneRequest dto, String s) {
        this.dto = dto;
        this.endpoint = s;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }
        String sendOtpUrl = baseUrl + endpoint;
        String payloadJson = new Gson().toJson(dto);
        ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, sendOtpUrl, payloadJson, listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
