/*
 * Sends an MPIN change. execute() serializes the DTO, logs only the body's length and the URL, and
 * passes an EncryptedJsonRequest to SharedHelpers.o rather than the p the Callable tasks use. It
 * passes 120000 where most tasks here pass 50000. onError routes failures to the same
 * TaskCallback.
 */
package app.request6;

import com.zalmevex.apblib.ApblApplication;
import com.zalmevex.apblib.dto.MPINChangeDTO;
import com.zalmevex.apblib.util.ApbLogger;
import com.android.volley.VolleyError;
import com.google.gson.Gson;

import app.callbacks3.TaskCallback;
import app.collections.unsigned.SharedHelpers;
import app.network6.BaseNetworkCallable;
import app.network6.EncryptedJsonRequest;

public final class MpinChangeTask extends BaseNetworkCallable {
    public static final String updateMpinUrl = ApblApplication.getRetailerPortalUrl().concat("updateRetMPIN.action");
    public final TaskCallback callback = new TaskCallback(this, 21);
    public final MPINChangeDTO requestDto;

    public MpinChangeTask(MPINChangeDTO requestDto) {
        this.requestDto = requestDto;
    }

    @Override
    public void execute() {
        String body = new Gson().toJson(this.requestDto);
        // The body carries the MPIN, so only its length is logged.
        ApbLogger.log("MPINChangeTask", "Body length = " + body.length());
        String safeUrl = updateMpinUrl;
        // The URL is a fixed class constant and holds no request data.
        ApbLogger.log("MPINChangeTask", "URL = " + safeUrl);
        TaskCallback taskCallback = this.callback;
        EncryptedJsonRequest mpinChangeRequest = new EncryptedJsonRequest(1, safeUrl, body, taskCallback, taskCallback, ApblApplication.getAppContext());
        // The request object fills both trailing arguments, as in the p calls of the other tasks.
        SharedHelpers.o(120000, 1, 1.0f, mpinChangeRequest, mpinChangeRequest);
    }

    @Override
    public void onError(VolleyError error) {
        this.callback.onErrorResponse(error);
    }
}
