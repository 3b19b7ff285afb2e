/*
 * Lists note denominations, each with a value, an editable count, a line total and buttons to
 * raise or lower the count. Each bound count field gets a focus listener and a
 * DenominationTextWatcher tied to its Notes entry. A map remembers which watcher sits on which
 * EditText, so a recycled view can be rebound to a new entry.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.pridelor.merchant.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.denomination.DenominationCallback;

public final class HigherDenominationAdapter extends RecyclerView.Adapter {
    public final List<DenominationDTO.FieldDenomination.HigherDenomination.Notes> items;
    public final DenominationCallback callback;
    public final DenominationDTO denomination;
    public Boolean enabled = false;
    /**
     * Keyed by the EditText instance, because a recycled holder keeps its EditText but must drop
     * the watcher of the entry it showed before.
     */
    private final Map<EditText, TextWatcher> countWatchers = new HashMap<>();

    public HigherDenominationAdapter(List list, DenominationCallback denominationCallback, DenominationDTO denominationDTO) {
        this.items = list;
        this.callback = denominationCallback;
        this.denomination = denominationDTO;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        HigherDenominationViewHolder denominationViewHolder2 = (HigherDenominationViewHolder) viewHolder;
        DenominationDTO.FieldDenomination.HigherDenomination.Notes notes = this.items.get(i);
        EditText editText = denominationViewHolder2.countInput;
        // The old watcher is removed before setText, so the text of the new entry is not written
        // into the previous entry. The new watcher is added after setText, so loading the stored
        // count does not itself trigger it.
        TextWatcher previousWatcher = countWatchers.remove(editText);
        if (previousWatcher != null) {
            editText.removeTextChangedListener(previousWatcher);
        }

        try {
            denominationViewHolder2.valueText.setText(String.valueOf(notes.getKey()));
            editText.setText(String.valueOf(notes.getValue()));
            denominationViewHolder2.totalText.setText(String.valueOf(notes.calculateTotal()));

            // Action code 0 goes to the increment button and 1 to the decrement button.
            denominationViewHolder2.incrementButton.setOnClickListener(new DenominationClickListener(denominationViewHolder2, notes, 0));
            denominationViewHolder2.decrementButton.setOnClickListener(new DenominationClickListener(denominationViewHolder2, notes, 1));

            editText.setOnFocusChangeListener(new DenominationFocusListener(denominationViewHolder2, notes, 0));
            TextWatcher countWatcher = new DenominationTextWatcher(denominationViewHolder2, notes);
            editText.addTextChangedListener(countWatcher);
            countWatchers.put(editText, countWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }


        denominationViewHolder2.itemView.getViewTreeObserver().addOnGlobalLayoutListener(
                new KeyboardVisibilityListener(this, denominationViewHolder2, 0)
        );

    }

    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = app.collections.unsigned.SharedHelpers.c(viewGroup, R.layout.item_denomination, viewGroup, false);
        return new HigherDenominationViewHolder(this, inflate);

    }

}
