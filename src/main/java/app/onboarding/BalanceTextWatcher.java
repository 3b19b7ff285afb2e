/*
 * Watches two fields on AadhaarOnboardFragment: mode 0 the amount field, any other mode the
 * non-agriculture income field. onTextChanged clears the field's error, and afterTextChanged
 * re-checks the final text and sets the error again if the value is too high. Because of this
 * order, the error always reflects the latest input.
 */
package app.onboarding;

import android.text.Editable;
import android.text.TextWatcher;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.pridelor.merchant.R;

public final class BalanceTextWatcher implements TextWatcher {

    public final AadhaarOnboardFragment fragment;
    public final int mode;

    public BalanceTextWatcher(AadhaarOnboardFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (mode) {
            case 0: {
                this.fragment.amountLayout.setError("");
                this.fragment.amountLayout.setErrorEnabled(false);
                break;
            }
            default:
                this.fragment.nonAgricultureIncomeLayout.setError("");
                this.fragment.nonAgricultureIncomeLayout.setErrorEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (mode) {
            case 0: {
                // Typing a value other than the selected tile amount calls updateAmountTiles with
                // only the fifth flag set. otherAmountSelected stops this from repeating, and
                // nothing happens while no tile amount is selected.
                if (!(this.fragment.otherAmountSelected || this.fragment.selectedAmount == null || editable.toString().equalsIgnoreCase(this.fragment.selectedAmount))) {
                    this.fragment.updateAmountTiles(false, false, false, false, true);
                    this.fragment.otherAmountSelected = true;
                }
                String value = editable.toString();
                try {
                    float intValue = Float.parseFloat(value);
                    // The stored balance, "0" when absent, is truncated to a whole number before
                    // the comparison: a balance of 499.75 allows 499 but flags 499.5.
                    float floatValue = Float.parseFloat(AppUtils2.getPreference("Retailer Balance", "0"));
                    // The balance check is skipped when the endChannel preference is ECAF_OR,
                    // ignoring case.
                    if (!AppUtils2.getPreference("endChannel", "").equalsIgnoreCase("ECAF_OR") && intValue > ((float) ((int) floatValue))) {
                        AppUtil.showLayoutError(this.fragment.amountLayout, this.fragment.getContext().getString(R.string.err_retailer_balance_low));
                        return;
                    }
                    return;
                }catch (Exception e) {
                    return;
                }
            }
            default: {
                String s = editable.toString();
                try {
                    // 250000 itself passes; only larger amounts show the error.
                    if (Float.parseFloat(s) > 250000f) {
                        AppUtil.showLayoutError(this.fragment.nonAgricultureIncomeLayout, this.fragment.getContext().getString(R.string.err_non_income_more));
                        return;
                    }
                    return;
                }catch (Exception e) {
                    return;
                }
            }
        }
    }

}
