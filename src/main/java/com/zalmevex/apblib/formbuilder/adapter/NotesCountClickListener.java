/*
 * Handles the plus and minus presses for the note count of one denomination row. The constructor's
 * type argument fixes the direction. Adding is refused with a snackbar when one more note of
 * notes.getKey() on the truncated grand total would pass DenominationDTO.maxAmount. Removing stops
 * at zero. After a change the row's total and count text are refreshed, updateTotals(true) runs
 * and the row is rebound so the adapter redraws it.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class NotesCountClickListener
        implements View.OnClickListener
{
    /**
     * 0 means add; any other value means remove.
     */
    public final int type;

    public final DenominationViewHolder holder;

    public final DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes;

    @Override
    public final void onClick(View v)
    {

        switch (type)
        {
            case 0:
                DenominationAdapter denominationAdapter = this.holder.adapter;
                try
                {
                    // For example, with key 500 and a grand total of 600.4 cast to 600, the check
                    // compares 1100 with maxAmount; the fraction is dropped before the sum.
                    if ((notes.getKey() + (int) denominationAdapter.denomination.getGrandTotal()) <= DenominationDTO.maxAmount)
                    {
                        // The count changes first because calculateTotal, read next, depends on
                        // it.
                        notes.setValue(notes.getValue() + 1);
                        holder.totalValue.setText(String.valueOf(notes.calculateTotal()));
                        holder.numOfNotes.setText(String.valueOf(notes.getValue()));
                        holder.updateTotals(true);
                        denominationAdapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                    else
                    {
                        AppUtil.showSnackbar(holder.itemView, holder.itemView.getContext().getString(R.string.deposit_amount_not_grater) + " " + DenominationDTO.maxAmount);
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                return;

            default:

                try
                {
                    // At zero a press does nothing and shows no message, so the count never goes
                    // negative.
                    if (notes.getValue() > 0)
                    {
                        notes.setValue(notes.getValue() - 1);
                        holder.totalValue.setText(String.valueOf(notes.calculateTotal()));
                        holder.numOfNotes.setText(String.valueOf(notes.getValue()));
                        holder.updateTotals(true);
                        holder.adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                }
                catch (Exception exception)
                {
                    // A failure is only printed; any fields already set before it stay changed.
                    exception.printStackTrace();
                }
        }

    }

    /**
     * Unlike CoinCountClickListener, the direction is passed in directly instead of following
     * argument order.
     */
    public NotesCountClickListener(DenominationViewHolder paramDenominationViewHolder, DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes paramLowerNotes, int paramInt)
    {
        this.type = paramInt;
        this.holder = paramDenominationViewHolder;
        this.notes = paramLowerNotes;
    }
}
