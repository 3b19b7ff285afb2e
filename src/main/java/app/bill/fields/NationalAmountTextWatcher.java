/*
 * Updates the gas utility screen on every change to the amount field. It decides whether the
 * error, the action button and the convenience-fee row are shown, and which label the button
 * carries. The typed amount is parsed and checked against the "Retailer Balance" preference. When
 * the selected biller is BBPS, a fee is looked up in the fragment's feeMap using the amount as
 * text. convenienceFetched on the fragment is left true only when that fee was found for the
 * amount now typed.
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

public final class NationalAmountTextWatcher implements TextWatcher {
    public final GasUtilityFieldsFragment fragment;
    public NationalAmountTextWatcher(GasUtilityFieldsFragment fragment) {
        this.fragment= fragment;
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        float amountFloat= AppUtil.parseFloatSafe(text.toString());
        // The balance is fetched again on each change, not cached in this watcher.
        String balanceStr = AppUtils2.getPreference("Retailer Balance", "0");
        float balanceFloat2= AppUtil.parseFloatSafe(balanceStr);
        GasUtilityFieldsFragment fragment= this.fragment;
        // Zero or negative amounts hide both the error and the button.
        if (amountFloat <= 0.0f) {
            fragment.rootView.findViewById(R.id.tv_utility_fields_error).setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill).setVisibility(View.GONE);
        } else {
            // Example: with a balance of 250, typing 300 shows the error and hides the button,
            // while 250 is allowed because the comparison is strictly greater.
            if (amountFloat > balanceFloat2) {
                fragment.rootView.findViewById(R.id.tv_utility_fields_error).setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill).setVisibility(View.GONE);
            } else {
                fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill).setVisibility(View.VISIBLE);
                fragment.rootView.findViewById(R.id.tv_utility_fields_error).setVisibility(View.GONE);
                // The BBPS test is on selectedBiller itself; when it is null, the fee row is
                // hidden as for a non-BBPS biller.
                if (fragment.selectedBiller!=null && fragment.selectedBiller.isBbps()) {
                    // Reset before the lookup so a fee found for a previous amount does not count
                    // for the new one.
                    fragment.convenienceFetched= false;
                    fragment.rootView.findViewById(R.id.ll_utility_fields_convenience).setVisibility(View.VISIBLE);
                    // The float is turned into text before the lookup, so 50 becomes "50.0", and
                    // feeMap keys must use that form to be found.
                    if (fragment.feeMap.containsKey(amountFloat + "")) {
                        fragment.convenienceFetched= true;
                        ((Button) fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill)).setText(fragment.getString(R.string.btn_pay_bill));
                        String s = fragment.feeMap.get(amountFloat + "");
                        ((TextView) fragment.rootView.findViewById(R.id.tv_utility_fields_Convenience_amount)).setText(fragment.getString(R.string.convenience_charge, s + ""));
                    } else {
                        ((TextView) fragment.rootView.findViewById(R.id.tv_utility_fields_Convenience_amount)).setText(fragment.getString(R.string.convenience_charge, ""));
                        ((Button) fragment.rootView.findViewById(R.id.btn_utility_fields_fetch_bill)).setText(fragment.getString(R.string.fetch_fee));
                    }
                } else {
                    // Without BBPS there is no fee to fetch, so the button shows the pay label
                    // directly.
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
