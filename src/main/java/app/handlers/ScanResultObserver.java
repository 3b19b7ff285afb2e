package app.handlers;

import android.widget.Toast;

import androidx.lifecycle.Observer;

import biometric.device.BiometricDeviceController;

import com.zalmevex.apblib.util.DialogUtil;
import com.garnerex.core.biometric.utils.GlobalSetting;
import com.pridelor.merchant.R;

import app.dispatch.TaskRunnable;
import app.network.dto.FetchDeviceDataRequest;
import device.model.DeviceModel;

/**
 * The attached device that the AEPS page's scan (TaskRunnable kind 1, whose target is the
 * AepsWebFragment) reports. A SecuGen device first fetches its device data by serial number, the
 * answer reaching PrinterReceiptObserver; the other registered vendors start capture at once.
 */
public final class ScanResultObserver implements Observer {
    public final TaskRunnable runnable;
    public final int kind;

    public ScanResultObserver(TaskRunnable runnable, int kind) {
        this.runnable = runnable;
        this.kind = kind;
    }

    @Override
    public final void onChanged(Object value) {
        AepsWebFragment fragment = (AepsWebFragment) runnable.target;
        DeviceModel deviceModel = (DeviceModel) value;
        GlobalSetting.Vendor device = deviceModel.getDevice();
        if (device == GlobalSetting.Vendor.SECUGEN) {
            DialogUtil.showProgress(fragment.getActivity());
            fragment.getRetailerViewModel().submitDto(new FetchDeviceDataRequest(deviceModel.getDeviceSerialNumber()));
        } else if (device == GlobalSetting.Vendor.MANTRA || device == GlobalSetting.Vendor.MORPHO || device == GlobalSetting.Vendor.STARTEK || device == GlobalSetting.Vendor.PRECISION || device == GlobalSetting.Vendor.ARATEK) {
            BiometricDeviceController.getInstance().launchVendorScan(fragment.requireContext(), false, fragment, null);
        } else {
            Toast.makeText(fragment.requireContext(), fragment.getString(R.string.device_not_registered), Toast.LENGTH_SHORT).show();
        }
    }
}
