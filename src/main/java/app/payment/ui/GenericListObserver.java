/*
 * Observes LiveData for the generic list fragment, branching on the int given at construction.
 * Mode 0 expects a DeviceModel: a SECUGEN device triggers a device-data request by serial number
 * behind a progress dialog, five other vendors launch the vendor scan at once, and any other
 * vendor shows a not-registered toast. Modes other than 0 and 1 expect a String, close the
 * progress dialog and launch the scan; unlike the customer payment observer, no animation is
 * started.
 */
package app.payment.ui;

import biometric.device.BiometricDeviceController;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import device.model.DeviceModel;

import com.zalmevex.apblib.payments.FragmentGenericList;
import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.utils.GlobalSetting;
import com.pridelor.merchant.R;

import app.network.dto.FetchDeviceDataRequest;

public final class GenericListObserver implements Observer {
    public final int mode;
    public final FragmentGenericList fragment;

    public GenericListObserver(FragmentGenericList fragmentGenericList, int i) {
        this.mode = i;
        this.fragment = fragmentGenericList;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        int mode = this.mode;
        FragmentGenericList fragmentGenericList = this.fragment;
        switch (mode) {
            case 0:
                DeviceModel deviceModel = (DeviceModel) value;
                GlobalSetting.Vendor globalSetting$Vendor = deviceModel.getDevice();
                // No scan is launched on this path; only the request is submitted through the
                // fragment's view model.
                if (globalSetting$Vendor == GlobalSetting.Vendor.SECUGEN) {
                    FetchDeviceDataRequest request = new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                    DialogUtil.showProgress(fragmentGenericList.getActivity());
                    fragmentGenericList.viewModel.submitDto(request);
                } else if (globalSetting$Vendor == GlobalSetting.Vendor.MANTRA || globalSetting$Vendor == GlobalSetting.Vendor.MORPHO || globalSetting$Vendor == GlobalSetting.Vendor.STARTEK || globalSetting$Vendor == GlobalSetting.Vendor.PRECISION || globalSetting$Vendor == GlobalSetting.Vendor.ARATEK) {
                    BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fragmentGenericList.requireContext(), false, fragmentGenericList, null);
                } else {
                    // A null vendor also lands here, as it matches none of the constants.
                    Toast.makeText(fragmentGenericList.requireContext(), fragmentGenericList.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                DialogUtil.dismissProgress();
                throw null;
            default:
                String str = (String) value;
                // Dismissing before the scan clears a progress dialog such as the one the SECUGEN
                // branch shows.
                DialogUtil.dismissProgress();
                BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fragmentGenericList.requireContext(), false, fragmentGenericList, null);
                return;
        }
    }
}
