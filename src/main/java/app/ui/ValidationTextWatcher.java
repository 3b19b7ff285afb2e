/*
 * Watches a CertificateFragment text field and enables one of its buttons only while the text
 * passes AppUtil.isValidEmail, checking again after every edit.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalmevex.apblib.util.AppUtil;

public final class ValidationTextWatcher implements TextWatcher {
    // 0 enables the submit button, anything else the training submit button
    public final int type;
    public final CertificateFragment owner;

    public ValidationTextWatcher(CertificateFragment owner, int type) {
        this.owner = owner;
        this.type = type;
    }

    /**
     * Only the finished text matters, so the two earlier callbacks do nothing.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        switch (type) {
            // Case 0 is matched by value despite its position, so this branch covers every other
            // type.
            default:
                if (AppUtil.isValidEmail(s.toString())) {
                    owner.setButtonState(owner.trainingSubmitButton, true);
                } else {
                    owner.setButtonState(owner.trainingSubmitButton, false);
                }
                return;
            case 0:
                if (AppUtil.isValidEmail(s.toString())) {
                    owner.setButtonState(owner.submitButton, true);
                } else {
                    owner.setButtonState(owner.submitButton, false);
                }
                return;

        }
    }
}
