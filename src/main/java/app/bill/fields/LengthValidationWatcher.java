/*
 * Checks the trimmed length of a text input on each change and shows or clears an error on its
 * TextInputLayout. The exact-length check comes first, then the minimum, then the maximum, and the
 * first one that fails sets the message. A value of 0 turns off the exact check, and a value of 0
 * or below turns off the min or max check. Both branches of the mode switch run identical checks,
 * so mode does not change the outcome.
 */
package app.bill.fields;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.textfield.TextInputLayout;

public final class LengthValidationWatcher implements TextWatcher {
    public final int mode;
    /**
     * A required length; when it is nonzero and matches, the min and max checks still run after
     * it.
     */
    public final int exactLength;
    public final TextInputLayout layout;
    public final String fieldName;
    /**
     * Example of the checks combining: with exactLength 10 and minLength 12, a 10-character input
     * passes the exact check but fails the minimum.
     */
    public final int minLength;
    public final int maxLength;
    public LengthValidationWatcher(int exactLength, TextInputLayout layout, String fieldName, int minLength, int maxLength, int mode) {
        this.mode = mode;
        this.exactLength= exactLength;
        this.layout= layout;
        this.fieldName= fieldName;
        this.minLength= minLength;
        this.maxLength= maxLength;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {

        switch (this.mode) {
            case 0:

                // Trimming means an input of "  ab " counts as 2 characters.
                int length= text.toString().trim().length();
                if (length > 0 ) {

                    // Example: with exactLength 0, min 4 and max 8, "123" fails the minimum,
                    // "123456789" fails the maximum and "12345" clears the error.
                    if ((exactLength != 0) && (length != exactLength) ) {
                        layout.setErrorEnabled(true);
                        layout.setError(fieldName + " must be of " + exactLength + " characters");
                    } else if (minLength > 0 && length < minLength) {
                        layout.setErrorEnabled(true);
                        layout.setError(fieldName + " need to be of minimum " + minLength + " characters");
                    } else if (maxLength > 0 && length > maxLength) {
                        layout.setErrorEnabled(true);
                        layout.setError(fieldName + " need to be of maximum " + maxLength + " characters");
                    } else {
                        layout.setError("");
                        layout.setErrorEnabled(false);
                    }
                } else {
                    // Empty or all-space input counts as valid and clears any earlier error.
                    layout.setError("");
                    layout.setErrorEnabled(false);
                }
                break;
            // Any mode other than 0 runs the same checks as mode 0, one for one.
            default:
                String str3 = text.toString();

                int length3= str3.trim().length();
                if (length3 > 0 ) {
                    if ((exactLength != 0) && (length3 != exactLength) ) {
                        layout.setErrorEnabled(true);
                        layout.setError(fieldName + " must be of " + exactLength + " characters");
                    } else if (minLength > 0 && length3 < minLength) {
                        layout.setErrorEnabled(true);
                        layout.setError(fieldName + " need to be of minimum " + minLength + " characters");
                    } else if (maxLength > 0 && length3 > maxLength) {
                        layout.setErrorEnabled(true);
                        layout.setError(fieldName + " need to be of maximum " + maxLength + " characters");
                    } else {
                        layout.setError("");
                        layout.setErrorEnabled(false);
                    }
                } else {
                    layout.setError("");
                    layout.setErrorEnabled(false);
                }
                break;

        }
    }
}
