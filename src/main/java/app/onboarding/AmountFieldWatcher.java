/*
 * Watches text fields on AadhaarPersonalDetailsFragment, with the mode fixed at construction. Mode
 * 0 fills the nominee relation spinner only once its field has text. Any other mode clears the
 * errors on the father and mother name layouts as the user types.
 */
package app.onboarding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ArrayAdapter;

import com.pridelor.merchant.R;

public final class AmountFieldWatcher implements TextWatcher {

    public final AadhaarPersonalDetailsFragment fragment;
    public final int mode;

    public AmountFieldWatcher(AadhaarPersonalDetailsFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        switch (mode) {
            case 0: {
                break;
            }
            default: {
                // Both layouts are cleared whichever field changed, so an edit to either one
                // removes the errors on both.
                this.fragment.fatherNameLayout.setError("");
                this.fragment.fatherNameLayout.setErrorEnabled(false);
                this.fragment.motherNameLayout.setError("");
                this.fragment.motherNameLayout.setErrorEnabled(false);
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (mode) {
            case 0: {
                int length = s.toString().length();
                AadhaarPersonalDetailsFragment fragment = this.fragment;
                // Empty text gives the spinner an adapter with no items, so no relation can be
                // picked. Any text, even one character, restores the full nomineeRelations list.
                if (length == 0) {
                    fragment.nomineeRelationSpinner.setAdapter(new ArrayAdapter(this.fragment.getContext(), R.layout.spinner_item));
                    return;
                }
                fragment.nomineeRelationSpinner.setAdapter(new ArrayAdapter(this.fragment.getContext(), R.layout.spinner_item, this.fragment.nomineeRelations));
                return;
            }
            default:
                return;
        }
    }

}
