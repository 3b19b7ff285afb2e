/*
 * Copies each edit of a radio-button label field, trimmed, into the RadioButtonData behind that
 * row. RadioAdapter.toDataPosition maps the holder's adapter position to an index into the items
 * list.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.Editable;
import android.text.TextWatcher;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.dto.FieldRadioGroup;

public final class RadioLabelWatcher implements TextWatcher {
    public final RadioAdapter adapter;
    public final RecyclerView.ViewHolder holder;

    public RadioLabelWatcher(RadioAdapter adapter, RecyclerView.ViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * This runs on every keystroke, so the stored label tracks the field without waiting for focus
     * loss. The item at the mapped position must be a RadioButtonData.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        ((FieldRadioGroup.RadioButtonData) adapter.items.get(adapter.toDataPosition(holder.getAdapterPosition()))).setLabel2(charSequence.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
