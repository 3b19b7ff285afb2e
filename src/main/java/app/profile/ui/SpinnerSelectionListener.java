/*
 * Records spinner choices on the profile fragment, with the kind code selecting the spinner: 0 is
 * agriculture income, 1 is other income and anything else is nature of business. Each selection
 * stores its position, and -1 marks that nothing is selected. After an income change the
 * fragment's updateIncomeSelection is called. A nature-of-business choice also fills the pending
 * values that the fragment reads later.
 */
package app.profile.ui;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final MyProfileFragment fragment;
    public final int kind;

    public SpinnerSelectionListener(MyProfileFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (this.kind) {
            case 0:
                fragment.agricultureIncomeIndex = position;
                MyProfileFragment.updateIncomeSelection(fragment);
                break;

            case 1:
                fragment.otherIncomeIndex = position;
                MyProfileFragment.updateIncomeSelection(fragment);
                break;

            default:
                fragment.natureOfBusinessIndex = position;
                // The business text is taken only while an agriculture income choice exists;
                // otherwise the earlier pendingNobValue stays.
                if (fragment.agricultureIncomeIndex != -1) {

                    fragment.pendingNobValue = fragment.natureOfBusinessSpinner.getItemAtPosition(position).toString();
                    // Commas are removed, so "Retail, Trade" is stored as "Retail Trade".
                    fragment.pendingNobValue = fragment.pendingNobValue.replace(",", "");
                }
                // The row id is stored as decimal text, so id 3 becomes "3", whether or not the
                // agriculture check passed.
                fragment.pendingGstValue = Long.toString(id);
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

        switch (this.kind) {
            case 0:
                // Only the index is reset here; pending values set earlier keep their old
                // contents.
                fragment.agricultureIncomeIndex = -1;
                break;

            case 1:
                fragment.otherIncomeIndex = -1;
                break;

            default:
                fragment.natureOfBusinessIndex = -1;
                break;

        }
    }
}
