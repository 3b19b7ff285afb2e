/*
 * Fills the applicable MDR screen from a response. After the progress dialog is dismissed, the
 * threshold amount is shown as is, and the above-threshold rate goes through the
 * percent_transaction_amt format string.
 */
package app.handlers;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.aadhaarpay.dto.ApplicableMDRResponseDTO;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

public final class MdrObserver implements Observer {
    public final ApplicableMdrFragment fragment;

    public MdrObserver(ApplicableMdrFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        ApplicableMDRResponseDTO.DataDTO data = (ApplicableMDRResponseDTO.DataDTO) value;
        DialogUtil.dismissProgress();
        // A null response only closes the progress dialog and leaves both views unchanged.
        if (data != null) {
            this.fragment.thresholdAmountView.setText(data.getThresholdAmt());
            this.fragment.aboveThresholdView.setText(String.format(this.fragment.getString(R.string.percent_transaction_amt), data.getAboveThresholdAmt()));
        }
    }
}
