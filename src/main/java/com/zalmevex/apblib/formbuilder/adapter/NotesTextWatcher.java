/*
 * Watches a row's note-count field and flags the adapter's notes as changed on every edit. An
 * empty or blank entry becomes 0 in both the field and the LowerNotes model; non-blank text is not
 * written to the model here.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;

public final class NotesTextWatcher implements TextWatcher {
    public final DenominationViewHolder holder;
    public final DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes;

    public NotesTextWatcher(DenominationViewHolder denominationViewHolder, DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes lowerNotes) {
        this.holder = denominationViewHolder;
        this.notes = lowerNotes;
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
            this.holder.adapter.notesChanged = true;
            if (editable.toString().trim().isEmpty()) {
                // The "0" written here re-enters this watcher once and stops there, because "0" is
                // not blank. Errors are logged under the DenominationViewHolder tag.
                this.holder.numOfNotes.setText("0");
                this.notes.setValue(0);
            }
        } catch (Exception e) {
            Log.e("DenominationViewHolder", "Error in notes text watcher: " + e.getMessage());
        }
    }
}
