/*
 * Receives either an error code or captured PID data from a fingerprint scan.
 */
package app.ui3;

import com.garnerex.core.biometric.pidblock.PIDDataClass;

public interface FingerprintCallback {
    void onFingerprintError(String errorCode);
    void onFingerprintResult(PIDDataClass data);
}
