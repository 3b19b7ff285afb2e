/*
 * Recomputes, on every change to the amount field, which error text, action button label and
 * convenience-fee row the utility fields screen shows. It parses the typed amount and the stored
 * "Retailer Balance" preference and compares them. For a selected bill whose isBbps() is true, it
 * looks the amount up in the fragment's convenienceFeeMap. It writes convenienceFeeFetched back
 * onto the fragment, so that flag ends up true only when a fee for the current amount is already
 * cached.
 */
package app.bill.fields;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevex.apblib.util.AppUtil;
import com.zalmevex.apblib.util.AppUtils2;
import com.pridelor.merchant.R;

public final class AmountTextWatcher implements TextWatcher {
    public final UtilityFieldsFragment fragment;
    public AmountTextWatcher(UtilityFieldsFragment fragment) {
        this.fragment= fragment;
    }
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // The balance is read from preferences again on each change, so a balance stored elsewhere
        // takes effect on the next keystroke.
        float amountFloat= AppUtil.parseFloatSafe(text.toString());
        String balanceStr = AppUtils2.getPreference("Retailer Balance", "0");
        float balanceFloat2= AppUtil.parseFloatSafe(balanceStr);
        UtilityFieldsFragment fragment= this.fragment;
        // Amounts of zero or below hide both the error and the button, so no action is offered.
        if (amountFloat <= 0.0f) {
            fragment.rootView.findViewById(R.id.tv_utility_fields_error).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill).setVisibility(View.GONE);
        } else {
            // Example: with a balance of 500, an amount of 600 shows the error and hides the
            // button, while exactly 500 is not greater and passes.
            if (amountFloat > balanceFloat2) {
                fragment.rootView.findViewById(R.id.tv_utility_fields_error).setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill).setVisibility(View.GONE);
            } else {
                fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill).setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.tv_utility_fields_error).setVisibility(View.GONE);
                // Only BBPS bills show the fee row; the flag is cleared first so a fee found for
                // an earlier amount is not reused for this one.
                if (fragment.bill!=null && fragment.bill.isBbps()) {
                    fragment.convenienceFeeFetched= false;
                    fragment.rootView.findViewById(R.id.ll_utility_fields_convenience).setVisibility(View.VISIBLE);
                    // The key is the float's string form, so typing "100" looks up "100.0"; a fee
                    // stored under "100" would not be found.
                    if (fragment.convenienceFeeMap.containsKey(amountFloat + "")) {
                        fragment.convenienceFeeFetched= true;
                        ((Button) fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill)).setText(fragment.getString(R.string.btn_pay_bill));
                        String s = fragment.convenienceFeeMap.get(amountFloat + "");
                        ((TextView) fragment.rootView.findViewById(R.id.tv_utility_fields_Convenience_amount)).setText(fragment.getString(R.string.convenience_charge, s + ""));
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.tv_utility_fields_Convenience_amount)).setText(fragment.getString(R.string.convenience_charge, ""));
                        ((Button) fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill)).setText(fragment.getString(R.string.fetch_fee));
                    }
                } else {
                    // A non-BBPS bill has no fee step, so the button goes straight to the pay
                    // label.
                    fragment.rootView.findViewById(R.id.ll_utility_fields_convenience).setVisibility(View.GONE);
                    ((Button) fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill)).setText(fragment.getString(R.string.btn_pay_bill));
                }
            }
        }
    }
    @Override
    public void afterTextChanged(Editable s) {

    }
}
