/*
 * Sends a customer profile update. execute() stamps the DTO with a freshly generated id,
 * serializes it with Gson, and posts it as an EncryptedJsonRequest, method code 1, to UPDATE_URL.
 * Responses and failures passed to onError both go to a ResponseDispatcher that the constructor
 * builds with code 16.
 */
package app.dalnovan;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dalnovan.dto.ProfileUpdateRequestDto;
import com.zalmevex.apblib.util.AppUtil;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.api.request.ResponseDispatcher;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

import java.util.HashMap;

public final class ProfileUpdateRequest extends BaseNetworkCallable {
    public static final String UPDATE_URL = ApblApplication.getApiBaseUrl().concat("v1/dalnovan/customer/update");
    public final ResponseDispatcher listener;
    public final ProfileUpdateRequestDto request;
    /**
     * Starts at -999 and the constructor sets it to 100; nothing in this class reads it.
     */
    public int stage = -999;

    public ProfileUpdateRequest(ProfileUpdateRequestDto profileUpdateRequestDto) {
        this.listener = new ResponseDispatcher(this, 16);
        this.request = profileUpdateRequestDto;
        this.stage = 100;
    }

    @Override
    public final void execute() {
        String generateRandomId = AppUtil.generateRandomId();
        // The id is set on the DTO before serializing, so it is part of the body, and the same id
        // is passed with contentId below. Each execute call replaces it with a new one.
        this.request.setFeSessionId(generateRandomId);
        String json = new Gson().toJson(this.request);
        HashMap<String, String> newParamMap4 = androidx.compose.ui.graphics.vector.AnalyticsAndTextHelpers.v("channel", "RAPP", "contentId", generateRandomId);
        EncryptedJsonRequest request2 = new EncryptedJsonRequest(1, UPDATE_URL, json, this.listener, this.listener, newParamMap4, ApblApplication.appContext);
        // Send the request with its retry settings
        app.collections.unsigned.SharedHelpers.o(120000, 1, 1.0f, request2, request2);
    }

    @Override
    public final void onError(VolleyError volleyError) {
        this.listener.onErrorResponse(volleyError);
    }
}
