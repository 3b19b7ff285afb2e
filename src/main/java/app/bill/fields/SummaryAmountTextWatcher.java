/*
 * Updates the summary screen's error text, pay button, convenience-charge and total rows each time
 * the amount text changes. onTextChanged reads views through the fragment's rootView and uses its
 * utilityBlock, ccfCache and ccfFetched state. For BBPS billers, ccfFetched ends true only when a
 * fee is already cached for the typed amount; otherwise the button reads "Fetch Fees".
 * afterTextChanged then clears any error on the amount layout.
 */
package app.bill.fields;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.zalmevex.apblib.util.AppUtil;
import com.pridelor.merchant.R;

/**
 * Watches the amount field and recomputes the convenience-fee/total display.
 */
public final class SummaryAmountTextWatcher implements TextWatcher {
    /**
     * Amount, fee and limit are fixed when the watcher is built and do not follow the typed text.
     */
    public final float amount;
    public final float fee;
    public final float limit;
    public final UtilitySummaryFragment fragment;

    public SummaryAmountTextWatcher(UtilitySummaryFragment fragment, float amount, float fee, float limit) {
        this.fragment = fragment;
        this.amount = amount;
        this.fee = fee;
        this.limit = limit;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {
        // No action needed before the text changes.
    }

    @Override
    public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
        UtilitySummaryFragment frag = fragment;
        // The error is hidden first and shown again only when the limit test fails.
        frag.rootView.findViewById(R.id.tv_biller_summary_error).setVisibility(View.GONE);
        float value = AppUtil.parseFloatSafe(sequence.toString());
        // This compares the constructor's amount plus fee with limit, so the typed value does not
        // enter the test and the same branch wins on every keystroke while it holds.
        if ((amount + fee) > limit) {
            frag.rootView.findViewById(R.id.tv_biller_summary_error)
                    .setVisibility(View.VISIBLE);
            frag.rootView.findViewById(R.id.btn_utility_summary_pay).setVisibility(View.GONE);
        } else if (value <= 0) {
            frag.rootView.findViewById(R.id.btn_utility_summary_pay).setVisibility(View.GONE);
        } else if (frag.utilityBlock.isBBPS) {
            // Cleared first, so a new amount counts as unfetched unless its fee is found in the
            // cache.
            frag.ccfFetched = false;
            // The cache key is the float's string form, so typing "100" looks up "100.0" and
            // typing "100.50" looks up "100.5".
            if (value > 0 && frag.ccfCache.containsKey(value + "")) {
                ((Button) frag.rootView.findViewById(R.id.btn_utility_summary_pay))
                        .setText("Pay Bill");
                frag.rootView.findViewById(R.id.btn_utility_summary_pay)
                        .setVisibility(View.VISIBLE);
                frag.setTextViewText(R.id.tv_biller_ccf_value,
                        frag.getString(R.string.convenience_charge, frag.ccfCache.get(value + "")));
                // Total shown is the typed value plus the converted cached fee, formatted to two
                // decimals after the rupee symbol.
                frag.setTextViewText(R.id.tv_biller_total_amount,
                        frag.getString(R.string.rupee_symbol) + " " + String.format("%.2f",
                                value + com.facebook.imagepipeline.nativecode.NumberHelpers.n(
                                        frag.ccfCache.get(value + ""))));
                frag.ccfFetched = true;
            } else {
                ((Button) frag.rootView.findViewById(R.id.btn_utility_summary_pay))
                        .setText("Fetch Fees");
                frag.rootView.findViewById(R.id.btn_utility_summary_pay)
                        .setVisibility(View.VISIBLE);
                frag.setTextViewText(R.id.tv_biller_ccf_value,
                        frag.getString(R.string.convenience_charge, ""));
                frag.setTextViewText(R.id.tv_biller_total_amount, "");
            }
        } else {
            ((Button) frag.rootView.findViewById(R.id.btn_utility_summary_pay))
                    .setText("Pay Bill");
            frag.rootView.findViewById(R.id.btn_utility_summary_pay)
                    .setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Removes an error left on the amount layout once the user edits the text.
        if (fragment.amountLayout.isErrorEnabled()) {
            fragment.amountLayout.setErrorEnabled(false);
        }
    }
}
