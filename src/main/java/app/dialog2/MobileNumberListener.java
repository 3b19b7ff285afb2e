/*
 * Receives the validated mobile number from MobileNumberDialog's proceed button.
 */
package app.dialog2;

public interface MobileNumberListener {
    void onMobileNumberEntered(String mobileNo);
}
