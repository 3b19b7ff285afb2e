/*
 * Reacts to a beneficiary list loaded for the send-money home screen. It clears the progress
 * dialog, then does one of two things: it opens beneficiary selection with the list, or, when the
 * list is empty and attachCustomerArgs is false, it shows an add-beneficiary form carrying the
 * typed mobile number.
 */
package app.sendmoney;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.zalmevex.apblib.util.DialogUtil;
import com.pridelor.merchant.R;

import java.util.ArrayList;

import app.beneficiary2.AddBeneficiaryFragment;

public final class BeneficiaryListObserver implements Observer {
    public final SendMoneyHomeFragment host;

    public BeneficiaryListObserver(SendMoneyHomeFragment fragment2) {
        this.host = fragment2;
    }

    @Override
    public final void onChanged(Object value) {
        ArrayList arrayList = (ArrayList) value;
        DialogUtil.dismissProgress();
        // A null list changes nothing on screen, apart from the progress dialog already being
        // dismissed.
        if (arrayList != null) {
            if (arrayList.size() > 0) {
                SendMoneyHomeFragment.openBeneficiarySelection(this.host, arrayList);
            } else if (this.host.attachCustomerArgs) {
                SendMoneyHomeFragment.openBeneficiarySelection(this.host, arrayList);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("sendMoneyCustomerID", this.host.mobileInputLayout.getEditText().getText().toString());
                Fragment fragment;
                // isNewBeneficiaryFlow picks between the two AddBeneficiaryFragment classes, one
                // in beneficiary2 and one in sendmoney.
                if (this.host.isNewBeneficiaryFlow) {
                    fragment = new AddBeneficiaryFragment();
                } else {
                    fragment = new app.sendmoney.AddBeneficiaryFragment();
                }
                fragment.setArguments(bundle);
                // Flag 1 is POP_BACK_STACK_INCLUSIVE, so with a null name every back-stack entry
                // is popped before the form is pushed.
                this.host.getActivity().getSupportFragmentManager().popBackStack((String) null, 1);
                this.host.getActivity().getSupportFragmentManager().beginTransaction().addToBackStack("Cash Remittance - Add Beneficiary").replace(R.id.frag_container, fragment).commit();
            }
        }
    }
}
