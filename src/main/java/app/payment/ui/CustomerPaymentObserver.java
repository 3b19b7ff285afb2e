/*
 * Reacts to LiveData changes for the customer payment fragment, with the int given at construction
 * choosing the branch, so one class can serve several observers of the same fragment. For a
 * DeviceModel value it routes by fingerprint vendor: SECUGEN first submits a device-data request
 * by serial number behind a progress dialog, five other vendors start the vendor scan with the
 * start animation, and any other vendor gets a toast. The default branch takes a String value,
 * dismisses the progress dialog and starts the scan with the animation.
 */
package app.payment.ui;

import biometric.device.BiometricDeviceController;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import device.model.DeviceModel;

import com.zalmevex.apblib.payments.FragmentCustomerPayment;
import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.utils.GlobalSetting;
import com.pridelor.merchant.R;

import app.network.dto.FetchDeviceDataRequest;

public final class CustomerPaymentObserver implements Observer {
    /**
     * Fixed at construction; 0 selects the device branch, and any value other than 0 or 1 selects
     * the scan branch.
     */
    public final int action;
    public final FragmentCustomerPayment fragment;

    public CustomerPaymentObserver(FragmentCustomerPayment fragmentCustomerPayment, int i) {
        this.action = i;
        this.fragment = fragmentCustomerPayment;
    }

    @Override
    public final void onChanged(Object value) {
        int action = this.action;
        FragmentCustomerPayment fragmentCustomerPayment = this.fragment;
        switch (action) {
            case 0:
                DeviceModel deviceModel = (DeviceModel) value;
                FragmentCustomerPayment fragmentCustomerPayment2 = fragmentCustomerPayment;
                GlobalSetting.Vendor globalSetting$Vendor = deviceModel.getDevice();
                // The scan is not started here; the request goes through the fragment's view model
                // first.
                if (globalSetting$Vendor == GlobalSetting.Vendor.SECUGEN) {
                    FetchDeviceDataRequest request = new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                    DialogUtil.showProgress(fragmentCustomerPayment2.getActivity());
                    fragmentCustomerPayment2.viewModel.submitDto(request);
                } else if (globalSetting$Vendor == GlobalSetting.Vendor.MANTRA || globalSetting$Vendor == GlobalSetting.Vendor.MORPHO || globalSetting$Vendor == GlobalSetting.Vendor.STARTEK || globalSetting$Vendor == GlobalSetting.Vendor.PRECISION || globalSetting$Vendor == GlobalSetting.Vendor.ARATEK) {
                    BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fragmentCustomerPayment2.requireContext(), false, fragmentCustomerPayment2, null);
                    fragmentCustomerPayment2.startAnimation();
                } else {
                    // Also reached when getDevice() returns null, since null equals none of the
                    // vendor constants.
                    Toast.makeText(fragmentCustomerPayment2.requireContext(), fragmentCustomerPayment2.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show();
                }
                return;
            case 1:
                DialogUtil.dismissProgress();
                throw null;

            default:
                String str = (String) value;
                DialogUtil.dismissProgress();
                BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(fragmentCustomerPayment.requireContext(), false, fragmentCustomerPayment, null);
                fragmentCustomerPayment.startAnimation();
                return;
        }
    }
}
