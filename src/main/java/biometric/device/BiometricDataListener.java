package biometric.device;

import com.garnerex.core.biometric.pidblock.PIDDataClass;

/**
 * Receives the result of a biometric capture: the PID block (null on failure), then the error code
 * or id, the error text or captured data, and the device model or finger type.
 */
public interface BiometricDataListener {
    void sendData(PIDDataClass pidData, String errorCode, String errorInfo, String deviceModel);
}
