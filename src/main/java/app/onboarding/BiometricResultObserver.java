/*
 * Observes results for KuaOnboardFragment, with the mode deciding the value's type: mode 1
 * receives a String, and the default mode receives a DeviceModel. For a detected device it either
 * sends a device-data request through the view model, starts the vendor scan directly, or reports
 * that the device is not registered. Modes 0 and 1 both begin by dismissing the progress shown
 * through DialogUtil.
 */
package app.onboarding;

import ai.dalnelin.androidsdk.NullOnlyCast;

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

    public final KuaOnboardFragment fragment;
    public final int mode;

    public BiometricResultObserver(KuaOnboardFragment kuaOnboardFragment2, int i) {
        this.mode = i;
        this.fragment = kuaOnboardFragment2;
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 0: {
                NullOnlyCast.m(value);
                int defaultInt = KuaOnboardFragment.DEFAULT_INT;
                DialogUtil.dismissProgress();
                // always throws a NullPointerException
                throw null;
            }
            case 1: {
                String str = (String) value;
                int defaultInt = KuaOnboardFragment.DEFAULT_INT;
                // Progress is dismissed before the scan is launched and the animation started.
                DialogUtil.dismissProgress();
                BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(this.fragment.requireContext(), true, this.fragment, null);
                this.fragment.startAnimation();
                return;
            }
            default: {
                DeviceModel deviceModel = (DeviceModel) value;
                // Any earlier error text is hidden before the device is checked.
                this.fragment.errorText.setVisibility(View.GONE);
                GlobalSetting.Vendor device = deviceModel.getDevice();
                // One vendor first needs its serial number sent as a FetchDeviceDataRequest, with
                // progress shown. Five other vendors go straight to the scan.
                if (device == GlobalSetting.Vendor.SECUGEN) {
                    FetchDeviceDataRequest request = new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                    DialogUtil.showProgress(this.fragment.getActivity());
                    this.fragment.viewModel.submitDto(request);
                } else if (device != GlobalSetting.Vendor.MANTRA && device != GlobalSetting.Vendor.MORPHO
                        && device != GlobalSetting.Vendor.STARTEK && device != GlobalSetting.Vendor.PRECISION
                        && device != GlobalSetting.Vendor.ARATEK) {
                    // A null device, or any vendor not listed here, fails every comparison and
                    // ends in this not-registered message.
                    Toast.makeText(this.fragment.requireContext(), this.fragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show();
                } else {
                    BiometricDeviceController.defaultConfig.getActivityContext().launchVendorScan(this.fragment.requireContext(), true, this.fragment, null);
                    this.fragment.startAnimation();
                }
                return;
            }
        }
    }

}
