/*
 * Watches a higher-denomination count field. Any edit sets the adapter's enabled flag, which
 * DenominationFocusListener checks before committing a typed count on focus loss. A field cleared
 * to blank is reset to "0", with its Notes count and row total zeroed.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;

public final class DenominationTextWatcher implements TextWatcher {
    public final HigherDenominationViewHolder holder;
    public final DenominationDTO.FieldDenomination.HigherDenomination.Notes notes;

    public DenominationTextWatcher(HigherDenominationViewHolder viewHolder, DenominationDTO.FieldDenomination.HigherDenomination.Notes notes) {
        this.holder = viewHolder;
        this.notes = notes;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        try {
            holder.adapter.enabled = Boolean.TRUE;
            if (s.toString().trim().isEmpty()) {
                // Setting the text fires afterTextChanged again. With "0" the blank test fails, so
                // the second call only sets enabled.
                holder.countInput.setText("0");
                notes.setValue(0);
                holder.totalText.setText(String.valueOf(notes.calculateTotal()));
                holder.adapter.notifyItemChanged(holder.getAdapterPosition());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
