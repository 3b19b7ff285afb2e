/*
 * Saves a coin count typed into a denomination row once the field loses focus, but only when the
 * adapter's coinsChanged flag is set. It checks the grand total, moved by the change in coins
 * times notes.getKey(), against DenominationDTO.maxAmount. Within the limit the typed count is
 * stored, with blank stored as 0. Over the limit the field and the count both reset to 0 and a
 * snackbar names the limit. Either way, if parsing succeeds, updateTotals(false) follows.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;
import android.widget.EditText;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class CoinsFocusChangeListener
        implements View.OnFocusChangeListener
{
    public final DenominationViewHolder holder;

    public final DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes;

    public final DenominationDTO.FieldDenomination.LowerDenomination.Coins coins;

    public CoinsFocusChangeListener(DenominationViewHolder holder, DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes,
                                   DenominationDTO.FieldDenomination.LowerDenomination.Coins coins)
    {
        this.holder = holder;
        this.notes = notes;
        this.coins = coins;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus)
    {
        DenominationViewHolder denominationViewHolder=holder;
        DenominationAdapter denominationAdapter = denominationViewHolder.adapter;
        EditText numOfCoins = denominationViewHolder.numOfCoins;
        // Gaining focus does nothing; only losing it saves the typed count.
        if (!hasFocus)
            try
            {
                String value = numOfCoins.getText().toString();
                // With coinsChanged unset, the typed text stays on screen and the stored count is
                // not touched.
                if (!denominationAdapter.coinsChanged)
                {
                    return;
                }
                // Text that is not a whole number, or that is outside int range, throws
                // NumberFormatException, which is caught below before anything is stored.
                int count = value.isEmpty() ? 0 : Integer.parseInt(value);
                // Each coin added or taken changes the total by notes.getKey(). For example, a grand
                // total of 900 with 2 coins of key 5 stored and 10 typed gives 940 for the check.
                // The total's fraction is truncated by the int cast.
                if ((int)denominationAdapter.denomination.getGrandTotal() + (count - coins.getCoinValue()) * notes.getKey() <= DenominationDTO.maxAmount)
                {
                    if (!value.isEmpty())
                    {
                        coins.setCoinValue(Integer.parseInt(value));
                    }
                    else
                    {
                        // A blank field is filled with "0" so the screen matches the stored count.
                        numOfCoins.setText("0");
                        coins.setCoinValue(0);
                    }
                    denominationViewHolder.updateTotals(Boolean.valueOf(false));
                }
                else
                {
                    // Going over the limit resets the count to 0 rather than capping it at the
                    // largest count that fits.
                    numOfCoins.setText("0");
                    coins.setCoinValue(0);
                    denominationViewHolder.updateTotals(Boolean.valueOf(false));
                    AppUtil.showSnackbar(denominationViewHolder.itemView, denominationViewHolder.itemView.getContext().getString(R.string.deposit_amount_not_grater) + " " + DenominationDTO.maxAmount);

                }
            }
            catch (NumberFormatException exception)
            {
                // After a parse failure the field keeps its text and the model and totals stay as
                // they were.
                exception.printStackTrace();
            }

    }

}
