/*
 * Serves as both the Condition and the Action for an amount on AadhaarOnboardFragment. test
 * accepts or rejects the entered text. accept resolves the amount to a slab through
 * resolveIncomeSlab and, unless the slab is "0", shows an error-coloured message dialog.
 */
package app.onboarding;

import app.function.Action;
import app.function.Condition;
import app.dialog2.MessageDialog;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

public final class AmountValidator implements Condition, Action {

    public final AadhaarOnboardFragment fragment;

    public AmountValidator(AadhaarOnboardFragment aadhaarOnboardFragment) {
        this.fragment = aadhaarOnboardFragment;
    }

    @Override
    public final boolean test(Object value) {
        CharSequence amount = (CharSequence) value;
        int defaultIndex = AadhaarOnboardFragment.DEFAULT_INDEX;
        // The amount must be non-empty and a whole multiple of 10: "150" gives 150 % 10 = 0 and
        // passes, while "155" leaves 5 and fails.
        if (amount.length() == 0 || AppUtil.parseFloatSafe(amount.toString()) % 10.0f != 0.0f) {
            return false;
        }
        // Text equal to aadhaarBlock.motherName, ignoring case, is also rejected.
        if (amount.toString().equalsIgnoreCase(this.fragment.aadhaarBlock.motherName)) {
            return false;
        }
        return true;
    }

    @Override
    public final void accept(Object value) {
        CharSequence amount = (CharSequence) value;
        int defaultIndex = AadhaarOnboardFragment.DEFAULT_INDEX;
        String mode = this.fragment.resolveIncomeSlab(amount.toString());
        // A null slab or any value other than "0" shows the dialog, and "0" shows nothing.
        if (mode == null || !mode.equalsIgnoreCase("0")) {
            // aadhaarBlock.createdBy is used as the format string and receives the amount_entered
            // text for the slab twice.
            String modeText = String.format(this.fragment.aadhaarBlock.createdBy, this.fragment.getString(R.string.amount_entered, mode), this.fragment.getString(R.string.amount_entered, mode));
            MessageDialog messageDialog = new MessageDialog();
            messageDialog.setContent(modeText, this.fragment.getString(R.string.btn_ok), this.fragment.getString(R.string.btn_cancel), false, this.fragment.getContext().getResources().getColor(R.color.error_dialog_textcolor), this.fragment.getContext().getResources().getColor(R.color.error_dialog_bgcolor), null);
            // The "ActivationCharge" tag lets the fragment manager find this dialog again.
            messageDialog.show(this.fragment.getActivity().getSupportFragmentManager(), "ActivationCharge");
        }
    }

}
