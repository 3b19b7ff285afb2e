/*
 * Posts a cash-out payload as JSON when call runs, to an address made from a shared portal base
 * plus a per-instance endpoint. Offline, it reports NotOnlineError to listener and sends nothing.
 * call returns null on every path, so outcomes arrive only through listener, which is passed as
 * both listener arguments of the request.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.collections.unsigned.SharedHelpers;
import model.CashOutPayload;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class CashOutCallable implements Callable {

    public static final String baseUrl = ApblApplication.getRetailerPortalUrl();
    public String endpoint = "cashOutRet";
    public final CashOutPayload payload;
    /**
     * Created with this during field initialization, before the constructor runs, so payload is
     * still null and endpoint still holds its default at that moment.
     */
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 29);

    public CashOutCallable(CashOutPayload payload, String endpoint) {
        this.payload = payload;
        this.endpoint = endpoint;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }
        // The endpoint is joined with no separator, so it must carry its own path, and a null
        // endpoint appends the text null.
        String fetchCashOutUrl  = baseUrl + endpoint;

        String payloadStr = new Gson().toJson(payload);
        ApbJsonRequest request = new ApbJsonRequest(
                Request.Method.POST, fetchCashOutUrl, payloadStr, listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
