/*
 * Callback that VehicleInsMpinDialog calls when the user cancels mPIN entry.
 */
package app.vehicleinsurance.ui;

public interface MpinCancelListener {
    void onCancel2();
}
