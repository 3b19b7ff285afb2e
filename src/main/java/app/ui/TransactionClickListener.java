/*
 * Routes clicks on AcquisitionLogFragment's date filter buttons by type: 0 opens the range editor,
 * 1 cancels it, 2 and 3 open the from and to pickers, and any other number runs the search. A
 * search logs its event and rejects a reversed range or one longer than 30 days with a toast. It
 * then refreshes the summary, closes the editor, drops the old list adapter and requests fresh
 * data.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.pridelor.merchant.R;

public final class TransactionClickListener implements View.OnClickListener {
    // Selects which button this listener serves
    public final int type;
    /**
     * Source and target of all state read here; each instance serves one button.
     */
    public final AcquisitionLogFragment fragment;

    public TransactionClickListener(AcquisitionLogFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            default:
                fragment.eventClick(FirebaseEventType.SEARCH.name());
                // Compares the two Date values directly, so times of day count as well as days.
                if (fragment.toDate.compareTo(fragment.fromDate) < 0) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_history_date_compare), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (fragment.daysBetween(fragment.fromDate, fragment.toDate) > 30) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_transaction_history_range_exceed), Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment.updateSummaryText();
                fragment.dateRangeOuter.setVisibility(View.VISIBLE);
                fragment.dateRangeInner.setVisibility(View.GONE);
                // Clearing the helper and detaching the adapter leaves the list empty of the
                // previous search's rows while the new request runs.
                if (fragment.helper != null) {
                    fragment.helper = null;
                    fragment.listView.setAdapter(null);
                }
                // Runs only after both checks pass and the views are reset.
                fragment.requestLocationData();
                return;
            case 3:
                // To Date click - show to date picker
                fragment.eventClick(FirebaseEventType.TO_DT.name());
                fragment.toDatePicker.show();
                return;
            case 2:
                // From Date click - show from date picker
                fragment.eventClick(FirebaseEventType.FROM_DT.name());
                fragment.fromDatePicker.show();
                return;
            case 1:
                // Cancel button click - hide the date range editor
                fragment.updateSummaryText();
                fragment.eventClick(FirebaseEventType.CANCEL.name());
                fragment.dateRangeOuter.setVisibility(View.VISIBLE);
                fragment.dateRangeInner.setVisibility(View.GONE);
                return;
            case 0:
                // Modify button click - show the date range editor
                fragment.eventClick(FirebaseEventType.MODIFY_DT.name());
                fragment.dateRangeInner.setVisibility(View.VISIBLE);
                fragment.dateRangeOuter.setVisibility(View.GONE);
                return;

        }
    }
}
