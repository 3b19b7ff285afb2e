package app.webview2;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.utility.dto.FetchCCFRequestDto;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.callbacks3.TaskCallback;
import app.network6.ApbJsonRequest;
import app.collections.unsigned.SharedHelpers;

import java.util.concurrent.Callable;

/**
 * Fetches the convenience fee of a bill payment; tab (2000 to 2003) picks the event that
 * TaskCallback posts the result in.
 */
public final class CcfRequestTask implements Callable {

    public static final String fetchCcfUrl = ApblApplication.getRetailerPortalUrl().concat("fetchCCF.action");
    public final TaskCallback listener = new TaskCallback(this, 25);
    public final FetchCCFRequestDto body;
    public final int tab;

    public CcfRequestTask(FetchCCFRequestDto body, int tab) {
        this.body = body;
        this.tab = tab;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }
        ApbJsonRequest request = new ApbJsonRequest(Request.Method.POST, fetchCcfUrl, new Gson().toJson(body), listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
