/*
 * Handles the plus and minus presses for the coin count of one denomination row. The order of
 * constructor arguments fixes the direction. Both directions write the new count into both coins
 * and notes, refresh the row's total and count text, call updateTotals(false) and rebind the row.
 * Adding is refused with a snackbar when one more step of notes.getKey() on the truncated grand
 * total would pass DenominationDTO.maxAmount. Removing stops at zero.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class CoinCountClickListener
        implements View.OnClickListener
{
    /**
     * 0 means add and 1 means remove; only the constructor used sets it.
     */
    public final int type;

    public final DenominationViewHolder holder;

    public final DenominationDTO.FieldDenomination.LowerDenomination.Coins coins;

    public final DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes;

    @Override
    public final void onClick(View v)
    {
        switch (type)
        {
            case 0:

                DenominationAdapter denominationAdapter = holder.adapter;

                try
                {
                    // For example, with key 10, a grand total of 995.7 cast to 995 and a maxAmount
                    // of 1000, the sum 1005 is too high, so the count is left alone and the
                    // snackbar shows.
                    if ((notes.getKey()+ (int) denominationAdapter.denomination.getGrandTotal()) <= DenominationDTO.maxAmount){
                        coins.setCoinValue(coins.getCoinValue() + 1);
                        // notes keeps its own copy of the coin count, and calculateTotal is read
                        // from notes right after, so the copy has to come first.
                        notes.setCoinValue(coins.getCoinValue());
                        holder.totalValue.setText(String.valueOf(notes.calculateTotal()));
                        holder.numOfCoins.setText(String.valueOf(coins.getCoinValue()));
                        // Coin presses pass false here, where NotesCountClickListener passes true.
                        holder.updateTotals(false);
                        // Rebinding the row makes the adapter redraw it from the updated model.
                        denominationAdapter.notifyItemChanged(holder.getAdapterPosition());

                    }
                    else
                    {
                        AppUtil.showSnackbar(holder.itemView, holder.itemView.getContext().getString(R.string.deposit_amount_not_grater) + " " + DenominationDTO.maxAmount);
                    }
                }
                catch (Exception exception)
                {
                    // A failure is only printed; any fields already set before it stay changed.
                    exception.printStackTrace();
                }
                return;
            default:

                try
                {
                    // At zero a press does nothing and shows no message, so the count never goes
                    // negative.
                    if (coins.getCoinValue() > 0)
                    {
                        coins.setCoinValue(coins.getCoinValue() - 1);
                        notes.setCoinValue(coins.getCoinValue());
                        holder.totalValue.setText(String.valueOf(notes.calculateTotal()));
                        holder.numOfCoins.setText(String.valueOf(coins.getCoinValue()));
                        holder.updateTotals(false);
                        holder.adapter.notifyItemChanged(holder.getAdapterPosition());
                    }
                }
                catch (Exception exception)
                {
                    exception.printStackTrace();
                }
                break;
        }


    }
    /**
     * Coins given before notes builds the removing listener (type 1).
     */
    public CoinCountClickListener(DenominationViewHolder paramDenominationViewHolder, DenominationDTO.FieldDenomination.LowerDenomination.Coins paramCoins, DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes paramLowerNotes)
    {
        this.type = 1;
        this.holder = paramDenominationViewHolder;
        this.coins = paramCoins;
        this.notes = paramLowerNotes;
    }

    /**
     * Notes given before coins builds the adding listener (type 0).
     */
    public CoinCountClickListener(DenominationViewHolder paramDenominationViewHolder, DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes paramLowerNotes, DenominationDTO.FieldDenomination.LowerDenomination.Coins paramCoins)
    {
        this.type = 0;
        this.holder = paramDenominationViewHolder;
        this.notes = paramLowerNotes;
        this.coins = paramCoins;
    }
}
