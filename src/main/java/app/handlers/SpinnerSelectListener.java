/*
 * Stores the text of the chosen spinner item on the transaction-history fragment as a filter. Type
 * 0 sets the status filter, and any other type sets the transaction-type filter.
 */
package app.handlers;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectListener implements AdapterView.OnItemSelectedListener {
    public final int type;
    public final TransactionHistoryFragment fragment;

    public SpinnerSelectListener(TransactionHistoryFragment transactionHistoryFragment, int listenerType) {
        this.type = listenerType;
        this.fragment = transactionHistoryFragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (type) {
            case 0:
                // The item's toString is stored, so the filter holds the displayed text; a null
                // item throws NullPointerException here.
                this.fragment.statusFilter = parent.getItemAtPosition(position).toString();
                break;
            default:
                this.fragment.txnTypeFilter = parent.getItemAtPosition(position).toString();
                break;
        }
    }

    /**
     * Clearing the selection leaves the last stored filter in place.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {
    }
}
