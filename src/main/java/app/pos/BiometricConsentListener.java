package app.pos;

/**
 * Asked to show the biometric consent before a capture.
 */
public interface BiometricConsentListener {
    void showBiometricConsent();
}
