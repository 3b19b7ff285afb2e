/*
 * Handles taps on the plus and minus controls of one higher-denomination row. Mode 0 adds one note
 * of the row's face value, and any other mode removes one. Each accepted change updates the Notes
 * object, rewrites the row's count and total fields, asks the adapter to rebind that row, and
 * pushes fresh sums through updateTotals to the enclosing denomination holder.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class DenominationClickListener implements View.OnClickListener {
    public final HigherDenominationViewHolder holder;
    public final DenominationDTO.FieldDenomination.HigherDenomination.Notes notes;
    /**
     * Mode 0 increments the count; every other value decrements it.
     */
    public final int mode;

    public DenominationClickListener(HigherDenominationViewHolder viewHolder, DenominationDTO.FieldDenomination.HigherDenomination.Notes notes, int mode) {
        this.mode = mode;
        this.holder = viewHolder;
        this.notes = notes;
    }

    @Override
    public void onClick(View v) {
        switch (mode) {
            case 0:
                HigherDenominationAdapter adapter = holder.adapter;
                try {
                    // This is the grand total after one more note. Example: a grand total of 4500
                    // and a key of 500 give 5000, which is accepted only if it does not exceed
                    // maxAmount. The cast drops any fraction of the grand total before adding.
                    int updatedGrandTotal = (int) adapter.denomination.getGrandTotal() + notes.getKey();

                    if (updatedGrandTotal <= DenominationDTO.maxAmount) {
                        notes.setValue(notes.getValue() + 1);
                        holder.totalText.setText(String.valueOf(notes.calculateTotal()));
                        holder.countInput.setText(String.valueOf(notes.getValue()));
                        // updateTotals clears the adapter's enabled flag and recomputes the sums
                        // from every row.
                        holder.updateTotals();
                        adapter.notifyItemChanged(holder.getAdapterPosition());

                    } else {
                        // When the limit would be passed the count stays as it was, and the
                        // message ends with the limit itself.
                        AppUtil.showSnackbar(holder.itemView, holder.itemView.getContext().getString(R.string.deposit_amount_not_grater) + " " + DenominationDTO.maxAmount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            default:
                try {
                    // A count of zero ignores the tap, so counts never go below zero here. No
                    // limit check is needed because removing a note only lowers the total.
                    if (notes.getValue() > 0) {
                        notes.setValue(notes.getValue() - 1);
                        holder.totalText.setText(String.valueOf(notes.calculateTotal()));
                        holder.countInput.setText(String.valueOf(notes.getValue()));
                        holder.adapter.notifyItemChanged(holder.getAdapterPosition());

                        holder.updateTotals();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
