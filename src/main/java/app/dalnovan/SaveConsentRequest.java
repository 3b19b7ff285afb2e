/*
 * Saves a consent record. execute() serializes the SaveConsentRequestDto with Gson and posts it as
 * an EncryptedJsonRequest, method code 1, to SAVE_CONSENT_URL, with a parameter map of channel
 * RAPP plus a contentId. Responses and errors passed to onError reach one ResponseDispatcher built
 * with code 15.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.SaveConsentRequestDto;
import com.zalmevex.apblib.util.AppUtil;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

import java.util.HashMap;

public final class SaveConsentRequest extends BaseNetworkCallable {
    public static final String SAVE_CONSENT_URL = ApblApplication.getApiBaseUrl().concat("v1/pmjjby/saveConsent");
    public final ResponseDispatcher listener = new ResponseDispatcher(this, 15);
    public final SaveConsentRequestDto request;

    public SaveConsentRequest(SaveConsentRequestDto saveConsentRequestDto) {
        this.request = saveConsentRequestDto;
    }

    @Override
    public final void execute() {
        String json = new Gson().toJson(this.request);
        HashMap<String, String> newParamMap = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.u("channel", "RAPP");
        // A new contentId is generated on every execute call and goes only into the parameter map,
        // not into the serialized DTO.
        newParamMap.put("contentId", AppUtil.generateRandomId());
        EncryptedJsonRequest request2 = new EncryptedJsonRequest(1, SAVE_CONSENT_URL, json, this.listener, this.listener, newParamMap, ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request2, request2);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
