/*
 * Watches a coin-count field and flags the adapter's coins as changed on every edit. An empty or
 * blank entry becomes 0 in both the field and the Coins model; non-blank text is not written to
 * the model here.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;

public final class CoinsTextWatcher implements TextWatcher {
    public final DenominationDTO.FieldDenomination.LowerDenomination.Coins coins;
    public final DenominationViewHolder holder;

    public CoinsTextWatcher(DenominationViewHolder denominationViewHolder, DenominationDTO.FieldDenomination.LowerDenomination.Coins coins) {
        this.holder = denominationViewHolder;
        this.coins = coins;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        try {
            this.holder.adapter.coinsChanged = true;
            if (editable.toString().trim().isEmpty()) {
                // Setting "0" re-enters this watcher, but "0" is not blank, so the second pass
                // only sets the flag again. Exceptions are printed and swallowed.
                this.holder.numOfCoins.setText("0");
                this.coins.setCoinValue(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
