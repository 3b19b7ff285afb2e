/*
 * Feeds a spinner's selection into RetailerOnboardKuaFragment. Kind 0 writes
 * agricultureIncomeIndex, and any other kind writes nonAgricultureIncomeIndex.
 */
package onboarding;

import android.view.View;
import android.widget.AdapterView;

public final class SpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final RetailerOnboardKuaFragment owner;
    public SpinnerSelectionListener(RetailerOnboardKuaFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int index, long s) {
        // Each selection also calls calculateTotalIncome. For example, kind 1 with index 2 sets
        // nonAgricultureIncomeIndex to 2 and then recomputes.
        switch(kind) {
            case 0:
                owner.agricultureIncomeIndex = index;
                owner.calculateTotalIncome();
                break;
            default:
                owner.nonAgricultureIncomeIndex = index;
                owner.calculateTotalIncome();
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
        // Clearing sets the matching index to -1 but, unlike a selection, does not call
        // calculateTotalIncome.
        switch(kind) {
            case 0:
                owner.agricultureIncomeIndex = -1;
                break;
            default:
                owner.nonAgricultureIncomeIndex = -1;
                break;
        }
    }
}
