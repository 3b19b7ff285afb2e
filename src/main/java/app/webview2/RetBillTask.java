package app.webview2;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.utility.dto.RetBillRequestDto;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.callbacks3.TaskCallback;
import app.network6.ApbJsonRequest;
import app.collections.unsigned.SharedHelpers;

import java.util.concurrent.Callable;

/**
 * A retailer's bill request: codes 1001, 1002, 1003 and 1009 pay a fetched bill, the others
 * (1004, 1005, 1007, 1008) fetch a category's billers. The code picks the event that
 * TaskCallback posts the result in.
 */
public final class RetBillTask implements Callable {

    public static final String retPayBillUrl = ApblApplication.getRetailerPortalUrl().concat("retPayBill.action");
    public static final String retFetchBillersUrl = ApblApplication.getRetailerPortalUrl().concat("retFetchBillers.action");
    public final TaskCallback listener = new TaskCallback(this, 26);
    public final RetBillRequestDto body;
    public final int code;

    public RetBillTask(RetBillRequestDto body, int code) {
        this.body = body;
        this.code = code;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }
        boolean payment = code == 1001 || code == 1002 || code == 1003 || code == 1009;
        ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, payment ? retPayBillUrl : retFetchBillersUrl,
                new Gson().toJson(body), listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
