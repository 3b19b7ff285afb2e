/*
 * One-method callback that signals completion and carries no result.
 */
package app.biometric;

public interface VendorCallback {
    void onFinished();
}
