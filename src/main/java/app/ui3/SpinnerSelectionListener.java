/*
 * Shared selection listener for the profile form's spinners, where the id given at construction
 * says which spinner it serves. Id 0 stores the chosen poaType value, and ids 1 and 2 pass the
 * index on to the fragment. Id 3 and any other id show or hide an extra income field.
 */
package app.ui3;

import android.view.View;
import android.widget.AdapterView;

import com.pridelor.merchant.R;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int id;
    public final UpdateProfileFragment mFragment;

    public SpinnerSelectionListener(UpdateProfileFragment fragment, int id) {
        this.mFragment = fragment;
        this.id = id;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.id) {
            case 0:
                // The position indexes idTypeValues directly, so that array must follow the
                // spinner's item order.
                mFragment.poaType = mFragment.idTypeValues[position];
                break;
            case 1:
                mFragment.setMaritalIndex(position);
                break;
            case 2:
                mFragment.setAnnualIncomeIndex(position);
                break;

            case 3:
                // Only position 8 reveals the agriculture income field. Position 7 or 9, for
                // example, hides it, so choosing another item hides it again.
                if (position == 8) {
                    mFragment.rootView.findViewById(R.id.tilAgricultureIncome).setVisibility(View.VISIBLE);
                } else {
                    mFragment.rootView.findViewById(R.id.tilAgricultureIncome).setVisibility(View.GONE);
                }
                break;

            // Every id other than 0 to 3 controls the non-agriculture income field with the same
            // position-8 rule.
            default:
                if (position == 8) {
                    mFragment.rootView.findViewById(R.id.tilNonAgricultureIncome).setVisibility(View.VISIBLE);
                } else {
                    mFragment.rootView.findViewById(R.id.tilNonAgricultureIncome).setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // Only the id 0 spinner clears its state when nothing is selected; the other spinners do
        // nothing here.
        if (id == 0) {
            mFragment.poaType = null;
        }
    }
}
