/*
 * Turns a face-capture result into JSON for the web fragment. A successful capture is repacked
 * into a PIDDataClass from its skey, data, hmac and device info. A failed one is wrapped, together
 * with its code and message, in a FacePIDError. Either JSON goes to sendDataPort, and then the
 * response and the transaction id go to CaptureViewModel.submitPLD.
 */
package app.handlers;

import android.os.Bundle;

import com.zalmevex.apblib.webview.FacePIDError;
import com.zalmevex.apblib.webview.PIDError;
import com.garnerex.core.biometric.pidblock.PIDDataClass;
import com.garnerex.core.faceauth.model.CaptureResponse;
import com.garnerex.core.faceauth.model.Data;
import com.garnerex.core.faceauth.model.DeviceInfo;
import com.garnerex.core.faceauth.model.Skey;
import com.garnerex.core.faceauth.model.interfaces.FaceDataInterface;
import com.google.gson.Gson;

import app.viewmodel4.CaptureViewModel;

/**
 * Handles the result of a face data capture.
 */
public final class FaceDataCallback implements FaceDataInterface {
    public final AepsWebFragment fragment;
    public final String txnId;

    public FaceDataCallback(AepsWebFragment fragment, String txnId) {
        super();
        this.fragment = fragment;
        this.txnId = txnId;
    }

    @Override
    public final void onFaceDataResult(CaptureResponse response, int errorCode, String errorMessage) {
        // A null response sends nothing to the page and skips the submit step.
        if (response != null) {
            if (response.isSuccess()) {
                Data data = response.data;
                Skey skey = response.skey;
                String hmacValue = response.hmac;
                DeviceInfo deviceInfo = response.deviceInfo;
                // deviceInfo.dc fills two argument slots, and the last three arguments are empty
                // strings.
                PIDDataClass pid = new PIDDataClass(skey.value, data.value, hmacValue,
                        deviceInfo.dc, deviceInfo.dpId, deviceInfo.rdsId, deviceInfo.rdsVer,
                        deviceInfo.dc, deviceInfo.mc, deviceInfo.mi,
                        skey.ci, "", "", "");
                String json = new Gson().toJson(pid);
                fragment.sendDataPort(json);
            } else {
                fragment.sendDataPort(new Gson().toJson(
                        new FacePIDError(response, new PIDError(errorMessage, errorCode))));
            }
            // Submit the capture result
            CaptureViewModel.submitPLD(response, "aua", txnId);
        }
    }

    /**
     * Logging requests from the capture library are ignored, because the body is empty.
     */
    @Override
    public final void logFirebaseEvent(String event, Bundle bundle) {
    }
}
