/*
 * Updates the remaining-beneficiary counter on the beneficiary list screen each time the observed
 * list changes. The list itself is not read; the counter is computed from stored preferences.
 */
package app.sendmoney;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.AppUtils2;
import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;

public final class BeneLimitObserver implements Observer {
    public final BeneficiaryListFragment listFragment;

    public BeneLimitObserver(BeneficiaryListFragment beneficiaryListFragment) {
        this.listFragment = beneficiaryListFragment;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList arrayList = (ArrayList) value;
        DialogUtil.dismissProgress();
        // Both preferences default to 0: a limit of 10 with a count of 7 shows 3, missing values
        // show 0, and a count above the limit gives a negative number.
        int intPreference = AppUtils2.getIntPreference(0, "beneLimit") - AppUtils2.getIntPreference(0, "beneCount");
        BeneficiaryListFragment beneficiaryListFragment = this.listFragment;
        beneficiaryListFragment.remainingLimit = intPreference;
        ((TextView) beneficiaryListFragment.rootView.findViewById(R.id.tv_frag_no_addition_left_data)).setText(Integer.toString(beneficiaryListFragment.remainingLimit));
    }
}
