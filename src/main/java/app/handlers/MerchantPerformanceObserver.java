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
    public final void onChanged(Object obj) {
        MerchantPerformanceFragment merchantPerformanceFragment = this.fragment;
        MerchantPerformanceResponseDTO.DataDTO dataDTO = (MerchantPerformanceResponseDTO.DataDTO) obj;
        DialogUtil.dismissProgress();
        // Null data only dismisses progress; the views keep whatever they showed before.
        if (dataDTO != null) {
            MerchantPerformanceResponseDTO.MerchantPerformanceDTO performance = dataDTO.getPerformance();
            merchantPerformanceFragment.totalTransValueView.setText(String.valueOf(performance.getTotalTransactions()));
            merchantPerformanceFragment.totalAmtValueView.setText("\u20b9 " + String.valueOf(performance.getTotalTransactionAmount()));
            merchantPerformanceFragment.totalCostValueView.setText("\u20b9 " + String.valueOf(performance.getTotalCostToMerchant()));
            merchantPerformanceFragment.netEarningValueView.setText("\u20b9 " + String.valueOf(performance.getNetEarnings()));
        }
    }
}
