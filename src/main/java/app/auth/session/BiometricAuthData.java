package app.auth.session;

/**
 * Common base of the biometric and PAN request bodies (AuthRequestDto, BiometricRequest,
 * PanRequest). Each body declares its own fields; the base adds none to their JSON.
 */
public class BiometricAuthData {
}
