/*
 * Posts an IFSC check payload as JSON when call runs, to the portal base plus an endpoint given by
 * the caller. Offline, listener receives NotOnlineError and nothing is sent. call returns null in
 * every case, leaving results to listener, which serves as both the response and the error
 * listener.
 */
package app.callbacks3;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.network.NotOnlineError;
import com.zalmevex.apblib.util.AppUtils2;
import com.android.volley.Request;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.dto2.IfscRequestDTO;
import app.collections.unsigned.SharedHelpers;
import app.network6.ApbJsonRequest;

import java.util.concurrent.Callable;

public final class ImpsIfscCheckCallable implements Callable {

    public static final String impsBaseUrl = ApblApplication.getRetailerPortalUrl();
    public String endpoint = "ifscCheckForImpsRet";
    public final IfscRequestDTO payload;
    /**
     * Created with this during field initialization, before the constructor runs, so payload is
     * still null and endpoint still holds its default at that moment.
     */
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 25);

    public ImpsIfscCheckCallable(IfscRequestDTO ifscDTO, String endpoint) {
        this.payload = ifscDTO;
        this.endpoint = endpoint;
    }

    @Override
    public Object call() {
        if (!AppUtils2.isOnline()) {
            listener.onErrorResponse(new NotOnlineError());
            return null;
        }

        String payloadStr = new Gson().toJson(payload);

        // The endpoint is appended with no separator, so a null endpoint produces a URL ending in
        // the text null.
        String url = impsBaseUrl + endpoint;
        final ApbJsonRequest
                request = new ApbJsonRequest(Request.Method.POST, url, payloadStr, listener, listener);
        SharedHelpers.p(120000, 1, 1.0F, request, request);
        return null;
    }
}
