/*
 * Handles three printer and device results for the AEPS web fragment, chosen by classId. Role 0
 * reports that the device must be registered, role 1 starts the vendor's biometric scan with the
 * fragment as callback, and any other role renders a returned receipt. Each role dismisses the
 * progress dialog first.
 */
package app.handlers;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.aadhaarpay.dto.PrintReceiptDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import biometric.device.BiometricDeviceController;

public final class PrinterReceiptObserver implements Observer {

    // Selects which callback this instance handles
    public final int classId;
    public final AepsWebFragment fragment;

    public PrinterReceiptObserver(AepsWebFragment aepsWebFragment, int i) {
        this.classId = i;
        this.fragment = aepsWebFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.classId;
        AepsWebFragment aepsWebFragment = this.fragment;
        switch (i) {
            case 0:
                int i2 = AepsWebFragment.DEFAULT_FLAG;
                DialogUtil.dismissProgress();
                // The posted value is not read here; only the arrival of a change matters.
                AppUtil.showErrorToast(aepsWebFragment.getString(R.string.register_device));
                return;
            case 1:
                String str = (String) obj;
                int i3 = AepsWebFragment.DEFAULT_FLAG;
                DialogUtil.dismissProgress();
                // The string value is not used, and requireContext throws if the fragment is no
                // longer attached.
                BiometricDeviceController.defaultConfig.getInstance().launchVendorScan(aepsWebFragment.requireContext(), false, aepsWebFragment, null);
                return;
            default:
                PrintReceiptDTO.DataDTO dataDTO = (PrintReceiptDTO.DataDTO) obj;
                int i4 = AepsWebFragment.DEFAULT_FLAG;
                DialogUtil.dismissProgress();
                // A null DTO and a DTO without receipt bytes both end in the same not-generated
                // toast, so only actual bytes reach prepareImage.
                if (dataDTO == null || dataDTO.getReceiptBytes() == null) {
                    AppUtil.showErrorToast(aepsWebFragment.getString(R.string.receipt_not_generated));
                    return;
                } else {
                    aepsWebFragment.prepareImage(dataDTO.getReceiptBytes());
                    return;
                }
        }
    }
}
