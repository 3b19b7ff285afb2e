/*
 * LiveData observer for FingerprintGenericFragment whose branch is picked by the action code given
 * at construction. With action 0 it takes a selected device and hides the error text. It then
 * either submits a device-data request for SECUGEN, or launches a vendor scan with the fragment as
 * callback and starts the animation. Actions other than 0 and 1 dismiss progress and launch the
 * scan directly.
 */
package app.ui3;

import android.view.View;
import androidx.lifecycle.Observer;

import app.network.dto.FetchDeviceDataRequest;
import biometric.device.BiometricDeviceController;
import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.utils.GlobalSetting;
import device.model.DeviceModel;

public final class BiometricVendorObserver implements Observer {
    public final int action;
    public final FingerprintGenericFragment fragment;

    public BiometricVendorObserver(FingerprintGenericFragment fingerprintGenericFragment, int i) {
        this.action = i;
        this.fragment = fingerprintGenericFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int i = this.action;
        FingerprintGenericFragment fingerprintGenericFragment = this.fragment;
        switch (i) {
            case 0:
                DeviceModel deviceModel = (DeviceModel) value;
                fingerprintGenericFragment.errorText.setVisibility(View.GONE);
                GlobalSetting.Vendor vendor = deviceModel.getDevice();
                // SECUGEN sends its serial number through the view model behind a progress dialog
                // instead of scanning here.
                if (vendor == GlobalSetting.Vendor.SECUGEN) {
                    FetchDeviceDataRequest fetchDeviceDataRequest = new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                    DialogUtil.showProgress(fingerprintGenericFragment.getActivity());
                    fingerprintGenericFragment.viewModel.submitDto(fetchDeviceDataRequest);
                    return;
                }
                // The five listed vendors scan at once. Any other vendor falls through to a silent
                // return with no toast, unlike the finger verification observer.
                if (vendor == GlobalSetting.Vendor.MANTRA || vendor == GlobalSetting.Vendor.MORPHO || vendor == GlobalSetting.Vendor.STARTEK || vendor == GlobalSetting.Vendor.PRECISION || vendor == GlobalSetting.Vendor.ARATEK) {
                    BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fingerprintGenericFragment.requireContext(), false, fingerprintGenericFragment, null);
                    fingerprintGenericFragment.startAnimation();
                    return;
                }
                return;
            case 1:
                DialogUtil.dismissProgress();
                // Always ends in a NullPointerException
                throw null;
            default:
                // Closes any open progress dialog before starting the scan and animation.
                DialogUtil.dismissProgress();
                BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fingerprintGenericFragment.requireContext(), false, fingerprintGenericFragment, null);
                fingerprintGenericFragment.startAnimation();
                return;
        }
    }
}
