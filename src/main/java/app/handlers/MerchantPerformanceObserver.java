/*
 * Shows the merchant performance summary once its request returns. The progress dialog is always
 * dismissed; then, if data arrived, the four totals are written to the fragment's text views.
 */
package app.handlers;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.aadhaarpay.dto.MerchantPerformanceResponseDTO;
import com.zalmevex.apblib.util.DialogUtil;

public final class MerchantPerformanceObserver implements Observer {

    public final MerchantPerformanceFragment fragment;

    public MerchantPerformanceObserver(MerchantPerformanceFragment merchantPerformanceFragment) {
        this.fragment = merchantPerformanceFragment;
    }

    @Override
    public final void onChanged(Object value) {
        MerchantPerformanceFragment merchantPerformanceFragment = this.fragment;
        MerchantPerformanceResponseDTO.DataDTO dataDTO = (MerchantPerformanceResponseDTO.DataDTO) value;
        DialogUtil.dismissProgress();
        // A null result leaves the views showing whatever they showed before.
        if (dataDTO != null) {
            MerchantPerformanceResponseDTO.MerchantPerformanceDTO performance = dataDTO.getPerformance();
            merchantPerformanceFragment.textViewTotalTransValue.setText(String.valueOf(performance.getTotalTransactions()));
            // Amounts are prefixed with the rupee sign and a space and printed with
            // String.valueOf, without any number formatting.
            merchantPerformanceFragment.textViewTotalAmountValue.setText("\u20b9 " + String.valueOf(performance.getTotalTransactionAmount()));
            merchantPerformanceFragment.textViewTotalCostValue.setText("\u20b9 " + String.valueOf(performance.getTotalCostToMerchant()));
            merchantPerformanceFragment.textViewNetEarningValue.setText("\u20b9 " + String.valueOf(performance.getNetEarnings()));
        }
    }
}
