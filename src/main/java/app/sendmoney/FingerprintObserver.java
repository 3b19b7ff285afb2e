/*
 * One observer class serves several streams of the KYC proof-of-identity fragment, selected by the
 * type given at construction. Type 1 receives a String, dismisses the progress dialog, then
 * launches a vendor scan and the fragment's animation. Any type other than 0 or 1 receives a
 * DeviceModel and branches on its vendor. SECUGEN devices first submit a device-data request. Five
 * known vendors scan at once, and any other vendor gets a "device not registered" toast.
 */
package app.sendmoney;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import biometric.device.BiometricDeviceController;
import app.network.dto.FetchDeviceDataRequest;
import device.model.DeviceModel;
import com.garnerex.core.biometric.utils.GlobalSetting;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class FingerprintObserver implements Observer {
    public final int type;
    public final KycPoiTypeFragment poiFragment;

    public FingerprintObserver(KycPoiTypeFragment kycPoiTypeFragment, int i) {
        this.type = i;
        this.poiFragment = kycPoiTypeFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int type = this.type;
        KycPoiTypeFragment kycPoiTypeFragment = this.poiFragment;
        switch (type) {
            case 0: {
                NullOnlyCast.m(value);
                int i = KycPoiTypeFragment.INITIAL_VALUE;
                kycPoiTypeFragment.getClass();
                DialogUtil.dismissProgress();
                throw null;
            }
            case 1: {
                String str = (String) value;
                int i = KycPoiTypeFragment.INITIAL_VALUE;
                kycPoiTypeFragment.getClass();
                DialogUtil.dismissProgress();
                // The scan is started through the default controller instance with the fragment as
                // an argument, and the animation begins right after.
                BiometricDeviceController.defaultConfig.getInstance().launchVendorScan(kycPoiTypeFragment.requireContext(), true, kycPoiTypeFragment, null);
                kycPoiTypeFragment.startAnimation();
                return;
            }
            default: {
                DeviceModel deviceModel = (DeviceModel) value;
                // Hides any earlier error.
                kycPoiTypeFragment.fingerprintErrorText.setVisibility(View.GONE);
                GlobalSetting.Vendor vendor = deviceModel.getDevice();
                // For SECUGEN, nothing is scanned here; a FetchDeviceDataRequest with the device
                // serial number goes to poiViewModel while the progress dialog shows.
                if (vendor == GlobalSetting.Vendor.SECUGEN) {
                    FetchDeviceDataRequest fetchDeviceDataRequest = new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                    DialogUtil.showProgress(kycPoiTypeFragment.getActivity());
                    kycPoiTypeFragment.poiViewModel.submitDto(fetchDeviceDataRequest);
                } else if (vendor != GlobalSetting.Vendor.MANTRA && vendor != GlobalSetting.Vendor.MORPHO
                        && vendor != GlobalSetting.Vendor.STARTEK && vendor != GlobalSetting.Vendor.PRECISION
                        && vendor != GlobalSetting.Vendor.ARATEK) {
                    Toast.makeText(kycPoiTypeFragment.requireContext(), kycPoiTypeFragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show();
                } else {
                    // The five listed vendors start the scan directly, the same way the type 1
                    // case does.
                    BiometricDeviceController.defaultConfig.getInstance().launchVendorScan(kycPoiTypeFragment.requireContext(), true, kycPoiTypeFragment, null);
                    kycPoiTypeFragment.startAnimation();
                }
                return;
            }
        }
    }
}
