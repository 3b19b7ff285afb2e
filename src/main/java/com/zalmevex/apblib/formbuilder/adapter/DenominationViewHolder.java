/*
 * Binds one denomination row: a note count and a coin count, each with increment and decrement
 * buttons, a focus listener and a text watcher, plus the row total. bind moves the listeners to
 * the new LowerNotes and Coins pair each time the row is reused. updateTotals walks every row of
 * the adapter to refresh the screen-wide totals and passes both lists to the DenominationCallback.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.pridelor.merchant.R;

import app.denomination.DenominationCallback;

public final class DenominationViewHolder extends RecyclerView.ViewHolder {
    public final DenominationAdapter adapter;
    public final TextView decrementButton;
    public final TextView decrementButton1;
    public final TextView denominationValue;
    public final LinearLayout hideCoinLayout;
    public final LinearLayout hideNoteLayout;
    public final TextView incrementButton;
    public final TextView incrementButton1;
    public final EditText numOfCoins;
    public final EditText numOfNotes;
    public final TextView totalValue;
    /**
     * Kept so that the next bind can detach the previous row's watchers before the fields are
     * refilled.
     */
    private TextWatcher notesWatcher;
    private TextWatcher coinsWatcher;

    public DenominationViewHolder(DenominationAdapter denominationAdapter, View view) {
        super(view);
        this.adapter = denominationAdapter;
        this.denominationValue = (TextView) view.findViewById(R.id.denomination_value);
        this.numOfNotes = (EditText) view.findViewById(R.id.num_of_notes);
        this.totalValue = (TextView) view.findViewById(R.id.total_value);
        this.incrementButton = (TextView) view.findViewById(R.id.increment_button);
        this.decrementButton = (TextView) view.findViewById(R.id.decrement_button);
        this.hideCoinLayout = (LinearLayout) view.findViewById(R.id.ll_hide_50_coin);
        this.hideNoteLayout = (LinearLayout) view.findViewById(R.id.ll_hide_2_5_note);
        this.numOfCoins = (EditText) view.findViewById(R.id.num_of_coins);
        this.incrementButton1 = (TextView) view.findViewById(R.id.increment_button1);
        this.decrementButton1 = (TextView) view.findViewById(R.id.decrement_button1);
    }

    public final void bind(DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes, DenominationDTO.FieldDenomination.LowerDenomination.Coins coins) {
        try {
            // Watchers come off before any setText. Otherwise refilling the fields would fire the
            // previous row's watchers and set the adapter's change flags.
            this.numOfNotes.removeTextChangedListener(this.notesWatcher);
            this.numOfCoins.removeTextChangedListener(this.coinsWatcher);
            this.denominationValue.setText(String.valueOf(notes.getKey()));
            this.numOfNotes.setText(String.valueOf(notes.getValue()));
            this.totalValue.setText(String.valueOf(notes.calculateTotal()));
            this.numOfCoins.setText(String.valueOf(coins.getCoinValue()));
            // 0 is VISIBLE and 8 is GONE. The coin layout shows for keys up to 20 (20 shows, 50
            // hides), and the note layout hides for keys below 5 (2 hides, 5 shows).
            this.hideCoinLayout.setVisibility(notes.getKey() <= 20 ? 0 : 8);
            this.hideNoteLayout.setVisibility(notes.getKey() < 5 ? 8 : 0);
            setClickListeners(notes, coins);
            this.numOfNotes.setOnFocusChangeListener(new DenominationFocusListener(this, notes, 1));
            this.numOfCoins.setOnFocusChangeListener(new CoinsFocusChangeListener(this, notes, coins));
            // New watchers for this pair are created and attached last, after every field holds
            // its bound value.
            this.notesWatcher = new NotesTextWatcher(this, notes);
            this.coinsWatcher = new CoinsTextWatcher(this, coins);
            this.numOfNotes.addTextChangedListener(this.notesWatcher);
            this.numOfCoins.addTextChangedListener(this.coinsWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setClickListeners(DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes, DenominationDTO.FieldDenomination.LowerDenomination.Coins coins) {
        // Both note buttons use NotesCountClickListener, told apart by the last argument: 0 for
        // incrementButton and 1 for decrementButton.
        this.incrementButton.setOnClickListener(new NotesCountClickListener(this, notes, 0));
        this.decrementButton.setOnClickListener(new NotesCountClickListener(this, notes, 1));
        // Both coin buttons pass the same two objects; the argument order selects a different
        // CoinCountClickListener constructor for each button.
        this.incrementButton1.setOnClickListener(new CoinCountClickListener(this, notes, coins));
        this.decrementButton1.setOnClickListener(new CoinCountClickListener(this, coins, notes));
    }

    /**
     * bool picks which total feeds the grand total: true sums LowerNotes.calculateTotal over all
     * rows, and false sums Coins.calculateTotal. Note and coin counts are summed in both cases,
     * e.g. rows with notes 3 and 2 and coins 1 and 0 show 5 notes and 1 coin.
     */
    public final void updateTotals(Boolean bool) {
        try {
            Boolean bool2 = Boolean.FALSE;
            // Both change flags are cleared before summing, so edits made after this call set them
            // again.
            this.adapter.coinsChanged = bool2;
            this.adapter.notesChanged = bool2;
            int notesValue = 0;
            int grandTotal = 0;
            int coinsValue = 0;
            for (int row = 0; row < this.adapter.notesList.size(); row++) {
                DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes lowerNotes = (DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes) this.adapter.notesList.get(row);
                DenominationDTO.FieldDenomination.LowerDenomination.Coins coins = (DenominationDTO.FieldDenomination.LowerDenomination.Coins) this.adapter.coinsList.get(row);
                grandTotal += bool.booleanValue() ? lowerNotes.calculateTotal() : coins.calculateTotal();
                notesValue += lowerNotes.getValue();
                coinsValue += ((DenominationDTO.FieldDenomination.LowerDenomination.Coins) this.adapter.coinsList.get(row)).getCoinValue();
            }
            // The total views are found from the root view, outside this row. If any is absent,
            // setText throws and the exception is printed before the callbacks are reached.
            TextView textView = (TextView) this.itemView.getRootView().findViewById(R.id.total_notes_lower);
            TextView textView2 = (TextView) this.itemView.getRootView().findViewById(R.id.total_coins_lower);
            TextView textView3 = (TextView) this.itemView.getRootView().findViewById(R.id.grand_total_lower);
            textView.setText(String.valueOf(notesValue));
            textView2.setText(String.valueOf(coinsValue));
            textView3.setText(String.valueOf(grandTotal));
            // The callback receives the adapter's own lists, whose elements the watchers and
            // listeners update.
            this.adapter.callback.updateLower(this.adapter.notesList);
            this.adapter.callback.updateLowerCoins(this.adapter.coinsList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
