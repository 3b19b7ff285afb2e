/*
 * Reacts to observed values for an EsignRegisterFragment, with the int given at construction
 * choosing how each value is read. Action 1 treats the value as a String that it does not use,
 * closes the progress dialog and starts a vendor scan. Any value other than 0 and 1 expects a
 * DeviceModel and routes it by biometric device vendor. EsignRegisterClickAction builds one with 2
 * to observe the result of a scan.
 */
package app.onboarding;

import ai.dalnelin.androidsdk.NullOnlyCast;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import biometric.device.BiometricDeviceController;

import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.utils.GlobalSetting;
import com.pridelor.merchant.R;

import app.network.dto.FetchDeviceDataRequest;
import device.model.DeviceModel;

public final class ConsentObserver implements Observer {
    public final int action;
    public final EsignRegisterFragment fragment;

    public ConsentObserver(EsignRegisterFragment aadhaarAuthFragment, int previousPage) {
        this.action = previousPage;
        this.fragment = aadhaarAuthFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int action = this.action;
        EsignRegisterFragment aadhaarAuthFragment = this.fragment;
        switch (action) {
            case 0: {
                NullOnlyCast.m(obj);
                int initialAttempts = EsignRegisterFragment.INITIAL_ATTEMPTS;
                DialogUtil.dismissProgress();
                throw null;
            }
            case 1: {
                String value = (String) obj;
                int initialAttempts = EsignRegisterFragment.INITIAL_ATTEMPTS;
                DialogUtil.dismissProgress();
                // The fragment is passed as the scan's callback, and the animation starts right
                // after the scan is launched.
                BiometricDeviceController.getInstance().launchVendorScan(aadhaarAuthFragment.requireContext(), false, aadhaarAuthFragment, null);
                aadhaarAuthFragment.startAnimation();
                return;
            }
            default: {
                DeviceModel deviceModel = (DeviceModel) obj;
                int initialAttempts = EsignRegisterFragment.INITIAL_ATTEMPTS;
                GlobalSetting.Vendor device = deviceModel.getDevice();
                // SECUGEN devices get no scan here; instead their serial number is sent in a
                // request through the fragment's view model, with a progress dialog shown.
                if (device == GlobalSetting.Vendor.SECUGEN) {
                    FetchDeviceDataRequest fetchDeviceDataRequest = new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                    DialogUtil.showProgress(aadhaarAuthFragment.getActivity());
                    aadhaarAuthFragment.viewModel.submitDto(fetchDeviceDataRequest);
                    return;
                }
                // The five listed vendors go straight to the same scan launch as action 1, without
                // closing any progress dialog.
                if (device == GlobalSetting.Vendor.MANTRA || device == GlobalSetting.Vendor.MORPHO || device == GlobalSetting.Vendor.STARTEK || device == GlobalSetting.Vendor.PRECISION || device == GlobalSetting.Vendor.ARATEK) {
                    BiometricDeviceController.getInstance().launchVendorScan(aadhaarAuthFragment.requireContext(), false, aadhaarAuthFragment, null);
                    aadhaarAuthFragment.startAnimation();
                    return;
                } else {
                    // Any other vendor, including a null one, only gets a short toast, and nothing
                    // is started.
                    Toast.makeText(aadhaarAuthFragment.requireContext(), aadhaarAuthFragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        }
    }
}
