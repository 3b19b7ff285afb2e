/*
 * Commits a typed note count when a denomination count field loses focus; gaining focus does
 * nothing. Mode 0 works on a higher-denomination row, a HigherDenominationViewHolder with Notes.
 * Any other mode works on a lower-denomination row, a DenominationViewHolder with LowerNotes. In
 * both modes the change is projected onto the adapter's grand total and applied only if the result
 * stays within DenominationDTO.maxAmount. Otherwise the row's count is reset to zero and a
 * snackbar shows the limit.
 */
package com.zalmevex.apblib.formbuilder.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalmevex.apblib.formbuilder.dto.DenominationDTO;
import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class DenominationFocusListener implements View.OnFocusChangeListener {
    public final RecyclerView.ViewHolder holder;
    /**
     * In mode 0 this must be a Notes and in other modes a LowerNotes, matching the holder type;
     * the casts below depend on it.
     */
    public final Object data;
    public final int mode;

    public DenominationFocusListener(RecyclerView.ViewHolder viewHolder, Object data, int mode) {
        this.mode = mode;
        this.holder = viewHolder;
        this.data = data;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (mode) {
            case 0:
                HigherDenominationViewHolder viewHolder1 = (HigherDenominationViewHolder) holder;
                DenominationDTO.FieldDenomination.HigherDenomination.Notes notes1 = (DenominationDTO.FieldDenomination.HigherDenomination.Notes) data;

                EditText countInput = viewHolder1.countInput;
                if (!hasFocus) {
                    try {
                        String countStr = countInput.getText().toString();
                        TextView totalText = viewHolder1.totalText;
                        HigherDenominationAdapter adapter = viewHolder1.adapter;

                        if (!countStr.isEmpty()) {
                            // DenominationTextWatcher sets enabled on every edit and updateTotals
                            // clears it. A count is therefore committed only if the field was
                            // edited since the last totals update.
                            if (adapter.enabled) {
                                int sum = (int) adapter.denomination.getGrandTotal();
                                // The projection adds the face value times the signed change in
                                // count. Example: a total of 2000, a key of 500, a stored count of
                                // 2 and a typed count of 5 give 2000 + 500 × 3 = 3500.
                                int updatedSum = sum + (notes1.getKey() * (Integer.parseInt(countStr) - notes1.getValue()));
                                // Integer.parseInt on text that is not a whole number throws
                                // before this point, and the generic catch leaves the stored count
                                // unchanged.
                                if (updatedSum <= DenominationDTO.maxAmount) {
                                    notes1.setValue(Integer.parseInt(countStr));
                                    totalText.setText(String.valueOf(notes1.calculateTotal()));
                                    countInput.setText(String.valueOf(notes1.getValue()));

                                    adapter.notifyItemChanged(viewHolder1.getAdapterPosition());

                                    viewHolder1.updateTotals();

                                } else {
                                    // Past the limit, the row drops to zero instead of keeping its
                                    // earlier count. Example, if the limit were 5000: a grand
                                    // total of 4000, a key of 500, a stored count of 0 and a typed
                                    // 3 project 5500, so the count becomes 0.
                                    countInput.setText("0");
                                    notes1.setValue(0);
                                    totalText.setText(String.valueOf(notes1.calculateTotal()));
                                    countInput.setText(String.valueOf(notes1.getValue()));
                                    adapter.notifyItemChanged(viewHolder1.getAdapterPosition());
                                    viewHolder1.updateTotals();

                                    AppUtil.showSnackbar(viewHolder1.itemView, viewHolder1.itemView.getContext().getString(R.string.deposit_amount_not_grater) + " " + DenominationDTO.maxAmount);
                                }
                            }
                        } else {
                            // An empty field is normalised to "0", its count is cleared and the
                            // row is rebound even when enabled is false. The totals are not
                            // recomputed in this branch.
                            countInput.setText("0");
                            notes1.setValue(0);
                            totalText.setText(String.valueOf(notes1.calculateTotal()));
                            adapter.notifyItemChanged(viewHolder1.getAdapterPosition());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                break;
            default:
                DenominationViewHolder viewHolder = (DenominationViewHolder) holder;
                DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes notes = (DenominationDTO.FieldDenomination.LowerDenomination.LowerNotes) data;

                DenominationAdapter adapter = viewHolder.adapter;
                EditText notesInput = viewHolder.numOfNotes;
                if (!hasFocus) {
                    try {
                        String str = notesInput.getText().toString();

                        // The typed count is considered only when the adapter's notesChanged flag
                        // is set.
                        if (adapter.notesChanged) {
                            int sum = (int) adapter.denomination.getGrandTotal();
                            // an empty input counts as zero notes
                            int count = str.isEmpty() ? 0 : Integer.parseInt(str);
                            // The change in count times the face value is added on top of the
                            // grand total. Example: 1000 + 10 × (5 - 0) = 1050.
                            int updatedSum = sum + (notes.getKey() * (count - notes.getValue()));

                            // Within the limit the typed count is stored, and an empty field
                            // becomes an explicit "0" with a count of zero.
                            if (updatedSum <= DenominationDTO.maxAmount) {
                                if (!str.isEmpty()) {
                                    notes.setValue(Integer.parseInt(str));
                                } else {
                                    notesInput.setText("0");
                                    notes.setValue(0);
                                }
                                viewHolder.totalValue.setText(String.valueOf(notes.calculateTotal()));

                                // updateTotals(true) runs in both branches, so the table's sums
                                // reflect either the new count or the reset one.
                                viewHolder.updateTotals(true);

                            } else {
                                notesInput.setText("0");
                                notes.setValue(0);
                                viewHolder.updateTotals(true);

                                AppUtil.showSnackbar(viewHolder.itemView, viewHolder.itemView.getContext().getString(R.string.deposit_amount_not_grater) + " " + DenominationDTO.maxAmount);
                            }
                        }
                    } catch (NumberFormatException e) {
                        // Only NumberFormatException is caught in this mode, for example from
                        // digits too large for an int; other exceptions propagate to the caller.
                        e.printStackTrace();
                    }


                }

                break;

        }
    }
}
