/*
 * Posts a bill-payment request as JSON to a fixed OTP-verification portal action when call runs,
 * and reports NotOnlineError to listener when offline. call returns null in all cases, so the
 * outcome is delivered only through listener, which is passed as both listener arguments.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.dto2.BillPaymentRequest;
import app.collections.unsigned.SharedHelpers;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class VerifyOtpAddFavCallable implements Callable {

    public static final String verifyOtpAddFavUrl = ApblApplication.getRetailerPortalUrl().concat("verifyOTPAndAddFav.action");
    /**
     * Constructed with this before the constructor assigns payload, so payload is still null at
     * that moment.
     */
    public final TaskCallback listener = new TaskCallback(this, 15);
    public final BillPaymentRequest payload;

    public VerifyOtpAddFavCallable(BillPaymentRequest billPaymentDTO) {
        this.payload = billPaymentDTO;
    }


    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }

        String payloadJson = new Gson().toJson(payload);

        ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, verifyOtpAddFavUrl, payloadJson, listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
