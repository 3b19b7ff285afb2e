/*
 * LiveData observer for FingerVerificationFragment whose branch is picked by the action code fixed
 * at construction. With action 0 it reacts to a selected fingerprint device. It hides the error
 * text and then either sends the device's serial number to the view model for SECUGEN devices, or
 * starts a vendor scan with the fragment as callback and starts the fragment's animation. Any
 * action other than 0 and 1 dismisses the progress dialog and launches the scan directly.
 */
package app.ui3;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.network.dto.FetchDeviceDataRequest;
import biometric.device.BiometricDeviceController;
import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.utils.GlobalSetting;
import com.pridelor.merchant.R;
import device.model.DeviceModel;

public final class BiometricResultObserver implements Observer {
    public final int action;
    public final FingerVerificationFragment fragment;

    /**
     * The int becomes action and selects the branch that onChanged takes.
     */
    public BiometricResultObserver(FingerVerificationFragment fingerVerificationFragment, int i) {
        this.action = i;
        this.fragment = fingerVerificationFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int i = this.action;
        FingerVerificationFragment fingerVerificationFragment = this.fragment;
        switch (i) {
            case 0:
                DeviceModel deviceModel = (DeviceModel) value;
                fingerVerificationFragment.mTvError.setVisibility(View.GONE);
                GlobalSetting.Vendor vendor = deviceModel.getDevice();
                // For SECUGEN, the serial number goes to the view model as a
                // FetchDeviceDataRequest while a progress dialog is shown, and no scan is started
                // here.
                if (vendor == GlobalSetting.Vendor.SECUGEN) {
                    FetchDeviceDataRequest fetchDeviceDataRequest = new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                    DialogUtil.showProgress(fingerVerificationFragment.getActivity());
                    fingerVerificationFragment.viewModel.submitDto(fetchDeviceDataRequest);
                    return;
                }
                // Only the five listed vendors start a scan at once. Any other vendor, including a
                // null one, gets a toast saying the device is not registered.
                if (vendor == GlobalSetting.Vendor.MANTRA || vendor == GlobalSetting.Vendor.MORPHO || vendor == GlobalSetting.Vendor.STARTEK || vendor == GlobalSetting.Vendor.PRECISION || vendor == GlobalSetting.Vendor.ARATEK) {
                    BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fingerVerificationFragment.requireContext(), false, fingerVerificationFragment, null);
                    fingerVerificationFragment.startAnimation();
                    return;
                } else {
                    Toast.makeText(fingerVerificationFragment.requireContext(), fingerVerificationFragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                DialogUtil.dismissProgress();
                // Always ends in a NullPointerException
                throw null;
            default:
                DialogUtil.dismissProgress();
                // Dismisses any progress dialog still shown, then starts the scan the same way as
                // the vendor branch of action 0.
                BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fingerVerificationFragment.requireContext(), false, fingerVerificationFragment, null);
                fingerVerificationFragment.startAnimation();
                return;
        }
    }
}
