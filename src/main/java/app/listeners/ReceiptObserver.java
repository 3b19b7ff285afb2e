/*
 * Receives receipt data for the printer screen and closes the progress dialog on every update. It
 * then either keeps the receipt bytes on the activity, or shows an error toast and closes the
 * activity.
 */
package app.listeners;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.aadhaarpay.dto.PrintReceiptDTO;
import com.zalmevex.apblib.aadhaarpay.printer.PrinterActivity;
import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class ReceiptObserver
implements Observer<PrintReceiptDTO.DataDTO> {
    public final PrinterActivity activity;

    public ReceiptObserver(PrinterActivity printerActivity) {
        this.activity = printerActivity;
    }

    @Override
    public final void onChanged(PrintReceiptDTO.DataDTO object) {
        DialogUtil.dismissProgress();
        PrinterActivity printerActivity = this.activity;
        // A null update and one without receipt bytes are handled the same way: receiptImage keeps
        // its earlier value and the activity finishes.
        if (object != null && object.getReceiptBytes() != null) {
            printerActivity.receiptImage = object.getReceiptBytes();
        } else {
            AppUtil.showErrorToast(printerActivity.getString(R.string.receipt_not_generated));
            printerActivity.finish();
        }
    }
}
