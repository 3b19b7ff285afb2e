package com.garnerex.core.faceauth.model.interfaces;

import android.os.Bundle;

import com.garnerex.core.faceauth.model.CaptureResponse;

/**
 * The caller of a face capture (FaceAuthManager's callback): FaceAuthActivity hands it the
 * capture's result, or an error code and message, and the analytics events of the capture.
 */
public interface FaceDataInterface {
    void onFaceDataResult(CaptureResponse captureResponse, int errorCode, String errorMessage);

    void logFirebaseEvent(String eventName, Bundle bundle);
}
