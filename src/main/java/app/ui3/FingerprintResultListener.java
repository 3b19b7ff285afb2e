package app.ui3;

import com.garnerex.core.biometric.pidblock.PIDDataClass;

/**
 * Receives the outcome of a fingerprint capture: the PID block of a good scan, or the error
 * message of a failed one.
 */
public interface FingerprintResultListener extends FingerprintCallback {
    void onFingerprintResult(PIDDataClass result);

    void onFingerprintError(String message);
}
