package app.ui;

import android.view.View;
import android.widget.Toast;

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.pridelor.merchant.R;

/**
 * Click handler for the header controls of LedgerFragment. The type fixes which control it serves.
 */
public final class StatementClickListener implements View.OnClickListener {
    // Selects which button this listener serves
    public final int type;
    public final LedgerFragment fragment;

    public StatementClickListener(LedgerFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // 0 is to date, 1 is search, 2 is reload, 3 is modify and 4 is cancel. Any other type
        // opens the from date picker.
        switch (type) {
            default:
                fragment.eventClick(FirebaseEventType.FROM_DT.name());
                fragment.fromDatePicker.show();
                return;
            case 4:
                // Cancel button click - hide the date editor
                fragment.updateSummary();
                fragment.eventClick(FirebaseEventType.CANCEL.name());
                fragment.outerHeaderLayout.setVisibility(View.VISIBLE);
                fragment.innerHeaderLayout.setVisibility(View.GONE);
                return;
            case 3:
                // Modify button click - show the date editor
                fragment.eventClick(FirebaseEventType.MODIFY_DT.name());
                fragment.innerHeaderLayout.setVisibility(View.VISIBLE);
                fragment.outerHeaderLayout.setVisibility(View.GONE);
                return;
            case 2:
                // Loads with the current dates, skipping the order and 30-day checks and the
                // analytics event that search applies.
                fragment.loadLedger();
                return;
            case 1:
                // Search button click - apply filters and fetch data
                fragment.eventClick(FirebaseEventType.SEARCH.name());
                // Verify from date is not after to date
                if (fragment.toDateString.compareTo(fragment.fromDateString) < 0) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_history_date_compare), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Validate date range (max 30 days)
                if (fragment.daysBetween(fragment.fromDate, fragment.toDate) > 30) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_transaction_history_range_exceed), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Update summary and hide the date editor
                fragment.updateSummary();
                fragment.outerHeaderLayout.setVisibility(View.VISIBLE);
                fragment.innerHeaderLayout.setVisibility(View.GONE);
                // Fetch ledger data
                fragment.loadLedger();
                return;
            case 0:
                // To Date click - show to date picker
                fragment.eventClick(FirebaseEventType.TO_DT.name());
                fragment.toDatePicker.show();
                return;

        }
    }
}
