package app.webview2;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.utility.dto.FetchBillRequestDto;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.callbacks3.TaskCallback;
import app.network6.ApbJsonRequest;
import app.collections.unsigned.SharedHelpers;

import java.util.concurrent.Callable;

/**
 * Fetches a customer's due bill; billType (998 electricity, 999 gas, 997 water) picks the event
 * that TaskCallback posts the result in.
 */
public final class FetchBillTask implements Callable {

    public static final String fetchBillUrl = ApblApplication.getRetailerPortalUrl().concat("fetchBill.action");
    public final TaskCallback listener = new TaskCallback(this, 24);
    public final FetchBillRequestDto body;
    public final int billType;

    public FetchBillTask(FetchBillRequestDto body, int billType) {
        this.body = body;
        this.billType = billType;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }
        ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, fetchBillUrl, new Gson().toJson(body), listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
