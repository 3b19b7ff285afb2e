/*
 * LiveData observer for UpdateProfileFragment's fingerprint-device flow, with behavior picked by
 * kind. Kind 0 receives a DeviceModel. A SecuGen device submits a FetchDeviceDataRequest for its
 * serial number behind a progress dialog. Five other listed vendors launch the vendor scan and
 * start the animation, and any other device shows a not-registered toast. Kinds other than 0 and 1
 * dismiss progress and then launch the scan and animation the same way.
 */
package app.ui3;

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

public final class VendorStatusObserver implements Observer {
    public final int kind;
    public final UpdateProfileFragment fragment;

    public VendorStatusObserver(UpdateProfileFragment updateProfileFragment, int kind) {
        this.kind = kind;
        this.fragment = updateProfileFragment;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        UpdateProfileFragment updateProfileFragment = this.fragment;
        switch (kind) {
            case 0:
                {
                    DeviceModel deviceModel = (DeviceModel) value;
                    // An earlier fingerprint error is hidden before the device is handled.
                    updateProfileFragment.fingerErrorText.setVisibility(View.GONE);
                    GlobalSetting.Vendor vendor = deviceModel.getDevice();
                    // SecuGen starts no scan here; it only shows progress and submits the
                    // serial-number request to the view model.
                    if (vendor == GlobalSetting.Vendor.SECUGEN) {
                        FetchDeviceDataRequest fetchDeviceDataRequest =
                                new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber());
                        DialogUtil.showProgress(updateProfileFragment.getActivity());
                        updateProfileFragment.viewModel.submitDto(fetchDeviceDataRequest);
                    } else if (vendor != GlobalSetting.Vendor.MANTRA && vendor != GlobalSetting.Vendor.MORPHO
                            && vendor != GlobalSetting.Vendor.STARTEK && vendor != GlobalSetting.Vendor.PRECISION
                            && vendor != GlobalSetting.Vendor.ARATEK) {
                        // Reached for any vendor outside SecuGen and the five listed, including a
                        // null vendor, since null fails every comparison.
                        Toast.makeText(
                                        updateProfileFragment.requireContext(),
                                        updateProfileFragment.getString(R.string.device_not_registered),
                                        Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // The scan is launched with this fragment as an argument, and the
                        // animation starts only after the launch call returns.
                        BiometricDeviceController.defaultConfig
                                .getActivityContext()
                                .launchVendorScan(updateProfileFragment.requireContext(), false, updateProfileFragment, null);
                        updateProfileFragment.startAnimation();
                    }
                    return;
                }
            case 1:
                {
                    NullOnlyCast.m(value);
                    int i = UpdateProfileFragment.INITIAL_FLAG;
                    DialogUtil.dismissProgress();
                    throw null;
                }
            default:
                {
                    String str = (String) value;
                    int i = UpdateProfileFragment.INITIAL_FLAG;
                    // Progress is dismissed before the scan starts; the launch and animation steps
                    // then match the direct-vendor branch of kind 0.
                    DialogUtil.dismissProgress();
                    BiometricDeviceController.defaultConfig
                            .getActivityContext()
                            .launchVendorScan(updateProfileFragment.requireContext(), false, updateProfileFragment, null);
                    updateProfileFragment.startAnimation();
                    return;
                }
        }
    }
}
