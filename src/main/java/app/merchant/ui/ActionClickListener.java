/*
 * Routes clicks from the dashboard's buttons to DashboardFragment, and the int mode fixed at
 * construction picks the action. The actions are: show a transaction id, fetch transactions, swap
 * the inner and outer header layouts, warn that there is nothing to download, open one of the two
 * date pickers, or check and apply the chosen date range. Every branch reads or writes state held
 * on the owner fragment, such as its date fields and header layouts.
 */
package app.merchant.ui;

import android.view.View;
import android.widget.Toast;

import com.pridelor.merchant.R;

public final class ActionClickListener implements View.OnClickListener {

    public final DashboardFragment owner;
    public final int mode;

    public ActionClickListener(DashboardFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Any mode outside 0 to 6 falls to the default branch, which validates the range before
        // applying it.
        switch (mode) {
            case 0: {
                // The clicked view's tag carries the id, and the cast below needs that tag to be
                // an Integer.
                Toast.makeText(owner.getContext(), "Tx ID : " + view.getTag(), Toast.LENGTH_SHORT).show();
                ((Integer) view.getTag()).intValue();
                try {
                    // always throws a NullPointerException, which is ignored
                    throw null;
                } catch (Exception e) {
                }
                break;
            }
            case 1: {
                int initialValue = DashboardFragment.INITIAL_VALUE;
                owner.fetchTransactions();
                break;
            }
            case 2: {
                owner.headerInnerLayout.setVisibility(View.VISIBLE);
                owner.headerOuterLayout.setVisibility(View.GONE);
                break;
            }
            case 3: {
                Toast.makeText(owner.getContext(), "No records are found for selected date range. So nothing to download.", Toast.LENGTH_LONG).show();
                break;
            }
            case 4: {
                // Mode 4 refreshes the summary and restores the outer header without fetching;
                // only the default branch also fetches.
                owner.updateSummary();
                owner.headerOuterLayout.setVisibility(View.VISIBLE);
                owner.headerInnerLayout.setVisibility(View.GONE);
                break;
            }
            case 5: {
                owner.fromDatePicker.show();
                break;
            }
            case 6: {
                owner.toDatePicker.show();
                break;
            }
            default: {
                // DateSelectionListener writes both strings in yyyy-MM-dd form with zero-padded
                // fields, so comparing them as text orders them as dates. A to-date before the
                // from-date gives a negative result and shows the error.
                if (owner.toDateString.compareTo(owner.fromDateString) < 0) {
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.message_history_date_compare), Toast.LENGTH_SHORT).show();
                } else if (DashboardFragment.daysBetween(owner.fromDate, owner.toDate) > 30) {
                    Toast.makeText(owner.getActivity(), owner.getString(R.string.message_transaction_history_range_exceed), Toast.LENGTH_SHORT).show();
                } else {
                    owner.updateSummary();
                    owner.headerOuterLayout.setVisibility(View.VISIBLE);
                    owner.headerInnerLayout.setVisibility(View.GONE);
                    owner.fetchTransactions();
                }
            }
        }
    }
}
