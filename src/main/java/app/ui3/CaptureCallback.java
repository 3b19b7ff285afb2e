/*
 * Receives the outcome of a face capture as a CaptureResponse.
 */
package app.ui3;

import com.garnerex.core.faceauth.model.CaptureResponse;

public interface CaptureCallback {
    void onCaptureResult(CaptureResponse response);
}
