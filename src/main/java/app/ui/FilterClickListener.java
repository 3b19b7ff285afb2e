/*
 * Handles clicks on CommissionMeterFragment's filter controls, with one instance per button chosen
 * by type. Each branch logs an analytics event, then opens a date picker, swaps the inner and
 * outer date range layouts, or validates the chosen range before refreshing the summary and
 * requesting data.
 */
package app.ui;

import android.view.View;
import android.widget.Toast;

import com.zalmevex.apblib.analytics.firebase.FirebaseEventType;
import com.pridelor.merchant.R;

public final class FilterClickListener implements View.OnClickListener {
    // Selects which button this listener serves
    public final int type;
    public final CommissionMeterFragment fragment;

    public FilterClickListener(CommissionMeterFragment fragment, int type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        // The default label comes first but Java still matches cases 0 to 3 by value, so only
        // other type numbers reach the search branch.
        switch (type) {
            default:
                fragment.eventClick(FirebaseEventType.SEARCH.name());
                // Compares the formatted date strings that FilterDateListener stores, not Date
                // objects, and stops with a toast when the to date string sorts before the from
                // date string.
                if (fragment.formattedDate.compareTo(fragment.startDateParam) < 0) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_history_date_compare), Toast.LENGTH_SHORT).show();
                    return;
                }
                // A span above 30, for example 31, is rejected before any layout changes or
                // request.
                if (fragment.daysBetween(fragment.fromDate, fragment.toDate) > 30) {
                    Toast.makeText(fragment.getActivity(), fragment.getString(R.string.message_transaction_history_range_exceed), Toast.LENGTH_SHORT).show();
                    return;
                }
                fragment.updateSummaryText();
                fragment.dateRangeOuter.setVisibility(View.VISIBLE);
                fragment.dateRangeInner.setVisibility(View.GONE);
                fragment.emptyView.setVisibility(View.GONE);
                fragment.requestLocationData();
                return;
            case 3:
                fragment.eventClick(FirebaseEventType.TO_DT.name());
                fragment.toDatePicker.show();
                return;
            case 2:
                fragment.eventClick(FirebaseEventType.FROM_DT.name());
                fragment.fromDatePicker.show();
                return;
            case 1:
                fragment.updateSummaryText();
                fragment.eventClick(FirebaseEventType.CANCEL.name());
                fragment.dateRangeOuter.setVisibility(View.VISIBLE);
                fragment.dateRangeInner.setVisibility(View.GONE);
                return;
            case 0:
                fragment.eventClick(FirebaseEventType.MODIFY_DT.name());
                fragment.dateRangeInner.setVisibility(View.VISIBLE);
                fragment.dateRangeOuter.setVisibility(View.GONE);
                return;

        }
    }
}
