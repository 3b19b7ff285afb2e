/*
 * Applies a transaction-history page to the fragment's list. After the progress dialog is
 * dismissed, an empty record list swaps the history card for a no-record message. Otherwise the
 * card is shown, and the records either extend the adapter's list or replace it, depending on
 * fragment.isRefreshing().
 */
package app.handlers;

import android.view.View;
import androidx.lifecycle.Observer;

import adapter.TransHistoryAdapter;

import com.zalmevex.apblib.aadhaarpay.dto.AadhaarPayTransHistoryResponseDTO;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class TxnHistoryObserver implements Observer {
    public final TransactionHistoryFragment fragment;

    public TxnHistoryObserver(TransactionHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        AadhaarPayTransHistoryResponseDTO.DataDTO data = (AadhaarPayTransHistoryResponseDTO.DataDTO) value;
        DialogUtil.dismissProgress();
        // A null response leaves both layouts as they were.
        if (data != null) {
            // An empty list takes this branch in either mode, so an empty follow-up page also
            // hides the records already listed.
            if (data.getTxnRecordArrayList().size() == 0) {
                this.fragment.historyCard.setVisibility(View.GONE);
                this.fragment.errorLayout.setVisibility(View.VISIBLE);
                this.fragment.errorMessage.setText(this.fragment.getString(R.string.no_record_found));
            } else {
                this.fragment.errorLayout.setVisibility(View.GONE);
                this.fragment.historyCard.setVisibility(View.VISIBLE);
                if (this.fragment.isRefreshing()) {
                    // Append the next page to the shown records
                    TransHistoryAdapter adapter = this.fragment.transHistoryAdapter;
                    ArrayList<AadhaarPayTransHistoryResponseDTO.TxnRecord> records = data.getTxnRecordArrayList();
                    adapter.items.addAll(records);
                    adapter.notifyDataSetChanged();
                } else {
                    // Replace the shown records
                    TransHistoryAdapter adapter = this.fragment.transHistoryAdapter;
                    ArrayList<AadhaarPayTransHistoryResponseDTO.TxnRecord> records = data.getTxnRecordArrayList();
                    adapter.items.clear();
                    // The adapter now holds the response's own list, so later appends grow that
                    // same list.
                    adapter.items = records;
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
