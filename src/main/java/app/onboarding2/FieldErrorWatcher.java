/*
 * Clears and rechecks inline errors on the form fields of BoardingMerchantFragment as the user
 * types. The mode picks the field: 0 is last name, 1 is first name, 2 is shop name, and anything
 * else is pin code. Each text change clears that field's error. After the edit, the two name
 * fields are passed to the fragment's validateName together with their layouts.
 */
package app.onboarding2;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldErrorWatcher implements TextWatcher {

    public final BoardingMerchantFragment owner;
    public final int mode;

    public FieldErrorWatcher(BoardingMerchantFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i10, int i11) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i10, int i11) {
        int mode = this.mode;
        BoardingMerchantFragment owner = this.owner;
        // onTextChanged runs before afterTextChanged, so validateName for modes 0 and 1 always
        // starts from a layout with its error cleared.
        switch (mode) {
            case 0:
                owner.lastNameLayout.setErrorEnabled(false);
                owner.lastNameLayout.setError("");
                return;
            case 1:
                owner.nameLayout.setErrorEnabled(false);
                owner.nameLayout.setError("");
                return;
            case 2:
                owner.shopLayout.setErrorEnabled(false);
                owner.shopLayout.setError("");
                return;
            default:
                owner.pinCodeLayout.setErrorEnabled(false);
                owner.pinCodeLayout.setError("");
                return;
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        int mode = this.mode;
        BoardingMerchantFragment owner = this.owner;
        switch (mode) {
            case 0:
                BoardingMerchantFragment.validateName(owner, editable, owner.lastNameLayout);
                return;
            case 1:
                BoardingMerchantFragment.validateName(owner, editable, owner.nameLayout);
                return;
            // Shop name and pin code are only cleared while typing; this watcher applies no check
            // to them.
            default:
                return;
        }
    }
}
