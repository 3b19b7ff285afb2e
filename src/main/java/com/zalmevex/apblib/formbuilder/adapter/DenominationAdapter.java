/*
 * Shows one row per lower denomination, pairing the notesList and coinsList entries at the same
 * index and handing each pair to DenominationViewHolder. The row count comes from notesList, so
 * coinsList needs at least as many entries. With fewer entries, get(i) throws inside the try and
 * that row is left unbound.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.pridelor.merchant.R;

import app.denomination.DenominationCallback;

import java.util.List;

public final class DenominationAdapter extends RecyclerView.Adapter<DenominationViewHolder> {
    public final DenominationCallback callback;
    public final List coinsList;
    public final DenominationDTO denomination;
    public final List notesList;
    /**
     * Set by CoinsTextWatcher on any coin edit, and reset to false together with notesChanged in
     * DenominationViewHolder.updateTotals.
     */
    public Boolean coinsChanged = false;
    public Boolean notesChanged = false;

    public DenominationAdapter(List list, List list2, DenominationCallback denominationCallback, DenominationDTO denominationDTO) {
        this.notesList = list;
        this.coinsList = list2;
        this.callback = denominationCallback;
        this.denomination = denominationDTO;
    }

    // Clears focus from the notes and coins fields and hides the soft keyboard
    public static void hideKeyboard(DenominationAdapter denominationAdapter, DenominationViewHolder denominationViewHolder) {
        // "input_method" is the value of Context.INPUT_METHOD_SERVICE. Each field that has focus
        // loses it, and the keyboard is hidden using that field's window token, so at most two
        // hide requests are made.
        InputMethodManager inputMethodManager = (InputMethodManager) denominationViewHolder.itemView.getContext().getSystemService("input_method");
        EditText editText = denominationViewHolder.numOfNotes;
        if (editText.hasFocus()) {
            editText.clearFocus();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
        EditText editText2 = denominationViewHolder.numOfCoins;
        if (editText2.hasFocus()) {
            editText2.clearFocus();
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(editText2.getWindowToken(), 0);
            }
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final DenominationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new DenominationViewHolder(this, app.collections.unsigned.SharedHelpers.c(viewGroup, R.layout.fragment_item_lower_denomination, viewGroup, false));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(DenominationViewHolder denominationViewHolder, int i) {
        try {
            denominationViewHolder.bind((DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes) this.notesList.get(i), (DenominationDTO.FieldDenomination.LowerDenomination.Coins) this.coinsList.get(i));
            denominationViewHolder.itemView.getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardVisibilityListener(this, denominationViewHolder, 1));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return this.notesList.size();
    }
}
