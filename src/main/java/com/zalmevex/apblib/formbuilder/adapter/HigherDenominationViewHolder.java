/*
 * Holds the views of one higher-denomination row, plus grand total fields looked up from the root
 * view, and recomputes the higher-denomination sums. updateTotals walks every Notes in the
 * adapter, adding up row totals and note counts. It then hands both sums and the list to the
 * DenominationViewHolder stored as the adapter's callback.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.pridelor.merchant.R;
import app.form.DenominationViewHolder;

public final class HigherDenominationViewHolder extends RecyclerView.ViewHolder {
    public final TextView valueText;
    public final TextView totalText;
    public final EditText countInput;
    public final TextView incrementButton;
    public final TextView decrementButton;
    public final TextView grandTotalLowerText;
    public final TextView grandTotalText;
    public final HigherDenominationAdapter adapter;

    public HigherDenominationViewHolder(HigherDenominationAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        valueText = itemView.findViewById(R.id.denomination_value);
        countInput = itemView.findViewById(R.id.num_of_notes);
        totalText = itemView.findViewById(R.id.total_value);
        incrementButton = itemView.findViewById(R.id.increment_button);
        decrementButton = itemView.findViewById(R.id.decrement_button);
        // These two are searched from the root view rather than the row, so they refer to views
        // outside this item.
        grandTotalLowerText = itemView.getRootView().findViewById(R.id.grand_total_lower);
        grandTotalText = itemView.getRootView().findViewById(R.id.grand_total);
    }

    public void updateTotals() {
        try {
            // While enabled is false, a focus loss commits nothing until DenominationTextWatcher
            // sees another edit.
            adapter.enabled = Boolean.FALSE;

            // handler accumulates each row's calculateTotal and callback accumulates each row's
            // note count.
            int handler = 0;
            int callback = 0;
            for (DenominationDTO.FieldDenomination.HigherDenomination.Notes notes : adapter.items) {
                handler += notes.calculateTotal();
                callback += notes.getValue();
            }
            ((DenominationViewHolder) adapter.callback).updateHigher(handler, callback, adapter.items);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
