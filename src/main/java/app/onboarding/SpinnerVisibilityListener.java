/*
 * Tracks the two income spinners on AadhaarOnboardFragment: mode 0 for agriculture income, any
 * other mode for non-agriculture income. Each selection stores its position in the matching index
 * field. The spinner's extra row is shown only at position 8.
 */
package app.onboarding;

import android.view.View;
import android.widget.AdapterView;

import com.pridelor.merchant.R;

public final class SpinnerVisibilityListener implements AdapterView.OnItemSelectedListener {

    public final AadhaarOnboardFragment fragment;
    public final int mode;

    public SpinnerVisibilityListener(AadhaarOnboardFragment fragment, int type) {
        this.mode = type;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
        switch (mode) {
            case 0: {
                this.fragment.agricultureIncomeIndex = position;
                // Position 8 shows rr_agricultureIncome, and every other position hides it, so
                // moving off 8 removes the row again.
                if (position == 8) {
                    this.fragment.rootView.findViewById(R.id.rr_agricultureIncome).setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.fragment.rootView.findViewById(R.id.rr_agricultureIncome).setVisibility(View.GONE);
                    return;
                }
            }
            default: {
                this.fragment.nonAgricultureIncomeIndex = position;
                if (position == 8) {
                    this.fragment.rootView.findViewById(R.id.rr_non_agricultureIncome).setVisibility(View.VISIBLE);
                    return;
                } else {
                    this.fragment.rootView.findViewById(R.id.rr_non_agricultureIncome).setVisibility(View.GONE);
                    return;
                }
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
        // When the selection goes away the index becomes -1, but the row keeps its last
        // visibility.
        switch (mode) {
            case 0: {
                this.fragment.agricultureIncomeIndex = -1; break;
            }
            default: this.fragment.nonAgricultureIncomeIndex = -1;
        }
    }
}
